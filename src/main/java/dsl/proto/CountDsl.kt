/*
 * Wraps a Count.Builder in a narrow API: setters and getters forward straight to that builder, and
 * build returns whatever it builds.
 */
package dsl.proto

class CountDsl private constructor(private val builder: Count.Builder) {
    fun setCode(value: Int) { builder.setCode(value) }

    fun getSecond() = builder.getSecond()

    fun getFirst() = builder.getFirst()

    fun setTotal(value: Int) { builder.setTotal(value) }

    fun build() = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: Count.Builder): CountDsl = CountDsl(builder)
    }
}
