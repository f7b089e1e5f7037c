/*
 * Fills a Request2.Builder through forwarding calls: RTrKej1P2667 values for body, header, item
 * and extras, a Label, a Header message and string fields.
 */
package dsl.proto

import com.google.protobuf.RTrKej1P2667

class RequestDsl private constructor(
    private val builder: Request2.Builder
) {
    fun setBody(value: RTrKej1P2667) { builder.setBody(value) }

    /**
     * setHeader takes an RTrKej1P2667, while setHeaderMessage takes a Header; the two call
     * different builder methods.
     */
    fun setHeader(value: RTrKej1P2667) { builder.setHeader(value) }

    fun setLabel(value: Label) { builder.setLabel(value) }

    fun setEnabled(value: Boolean) { builder.setEnabled(value) }

    fun setHeaderMessage(value: Header) { builder.setHeaderMessage(value) }

    fun setUrl(value: String) { builder.setUrl(value) }

    fun setItem(value: RTrKej1P2667) { builder.setItem(value) }

    fun setMethod(value: String) { builder.setMethod(value) }

    fun addTag(value: String) { builder.addTag(value) }

    fun addExtra(value: RTrKej1P2667) { builder.addExtra(value) }

    fun build(): Request2 = builder.build()

    internal companion object {
        // The private constructor means every RequestDsl wraps a builder passed in here.
        @JvmSynthetic
        fun wrap(builder: Request2.Builder): RequestDsl = RequestDsl(builder)
    }
}
