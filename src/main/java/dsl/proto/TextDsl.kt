/*
 * Drives a Text.Builder.Builder2 with string setters, three string-list appends and three int
 * setters, each a direct call on the held builder.
 */
package dsl.proto

/**
 * wrap passes the builder in and it is kept by reference, so setters change state that the caller
 * of wrap may still hold.
 */
class TextDsl private constructor(private val builder: Text.Builder.Builder2) {

    fun setId(value: String) { builder.setId(value) }

    fun setTitle(value: String) { builder.setTitle(value) }

    fun addTag(value: String) { builder.addTag(value) }

    fun setUrl(value: String) { builder.setUrl(value) }

    fun setEditor(value: String) { builder.setEditor(value) }

    fun addName(value: String) { builder.addName(value) }

    fun addLabel(value: String) { builder.addLabel(value) }

    fun setSource(value: String) { builder.setSource(value) }

    fun setLocation(value: String) { builder.setLocation(value) }

    fun setOwner(value: String) { builder.setOwner(value) }

    fun setKey(value: String) { builder.setKey(value) }

    fun setMethod(value: String) { builder.setMethod(value) }

    fun setPriority(value: Int) { builder.setPriority(value) }

    fun setRank(value: Int) { builder.setRank(value) }

    fun setSize(value: Int) { builder.setSize(value) }

    fun setSummary(value: String) { builder.setSummary(value) }

    /**
     * Returns the Text.Builder that Builder2.build produces; repeated build calls all go to the
     * same builder.
     */
    fun build(): Text.Builder = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: Text.Builder.Builder2): TextDsl = TextDsl(builder)
    }

}
