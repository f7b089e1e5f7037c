/*
 * Forwards scalar sets and boolean appends to a Scalar.Builder.Builder2; build returns a
 * Scalar.Builder taken from that nested builder.
 */
package dsl.proto

class ScalarDsl private constructor(private val builder: Scalar.Builder.Builder2) {
    fun setVisible(value: Boolean) { builder.setVisible(value) }

    fun setStamp(value: Long) { builder.setStamp(value) }

    fun setLimit(value: Int) { builder.setLimit(value) }

    fun setRatio(value: Double) { builder.setRatio(value) }

    fun setActive(value: Boolean) { builder.setActive(value) }

    fun setWeight(value: Double) { builder.setWeight(value) }

    fun setCount(value: Int) { builder.setCount(value) }

    fun setTotal(value: Long) { builder.setTotal(value) }

    fun addOption(value: Boolean) { builder.addOption(value) }

    fun addFlag(value: Boolean) { builder.addFlag(value) }

    fun build(): Scalar.Builder = builder.build()

    internal companion object {
        // This wrap has no @JvmSynthetic, so Java code in the module can call it; its return type
        // is inferred as ScalarDsl.
        fun wrap(builder: Scalar.Builder.Builder2) =  ScalarDsl(builder)
    }
}
