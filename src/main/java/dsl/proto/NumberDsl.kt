/*
 * Collects a code, a flag, a score and repeated int values into a Number.Builder, one forwarding
 * call each, and returns its build result.
 */
package dsl.proto

class NumberDsl private constructor(
    private val builder: Number.Builder
) {
    fun setCode(value: Int) { builder.setCode(value) }

    fun setEnabled(value: Boolean) { builder.setEnabled(value) }

    fun addValue(value: Int) { builder.addValue(value) }

    fun setScore(value: Float) { builder.setScore(value) }

    fun build() = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: Number.Builder): NumberDsl = NumberDsl(builder)
    }
}
