/*
 * Exposes a Counter.Builder through forwarding calls; the builder is held, not copied, so changes
 * show through any other reference to it.
 */
package dsl.proto

class CounterDsl private constructor(private val builder: Counter.Builder) {
    fun setCode(value: Int) { builder.setCode(value) }

    fun setSize(value: Int) { builder.setSize(value) }

    fun addValue(value: Int) { builder.addValue(value) }

    fun build() = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: Counter.Builder): CounterDsl = CounterDsl(builder)
    }
}
