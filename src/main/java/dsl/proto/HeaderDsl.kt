/*
 * Forwards Header field setters and tag appends to one Header.Builder, then returns its built
 * Header.
 */
package dsl.proto

class HeaderDsl private constructor(private val builder: Header.Builder) {

    fun setTitle(value: String) { builder.setTitle(value) }

    fun setId(value: String) { builder.setId(value) }

    fun setDescription(value: String) { builder.setDescription(value) }

    fun addTag(value: String) { builder.addTag(value) }

    fun build(): Header = builder.build()

    internal companion object {
        // Being internal and @JvmSynthetic, wrap can only be called from Kotlin code in this
        // module.
        @JvmSynthetic
        fun wrap(builder: Header.Builder): HeaderDsl = HeaderDsl(builder)
    }
}
