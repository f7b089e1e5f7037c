/*
 * Sets or appends RTrKej1P2667 items on a Payload.Builder and returns the built Payload; the
 * wrapper keeps no state of its own.
 */
package dsl.proto

import com.google.protobuf.RTrKej1P2667

class PayloadDsl private constructor(private val builder: Payload.Builder) {

    fun setItem(value: RTrKej1P2667) { builder.setItem(value) }

    fun addItem(value: RTrKej1P2667) { builder.addItem(value) }

    fun build(): Payload = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: Payload.Builder): PayloadDsl = PayloadDsl(builder)
    }
}
