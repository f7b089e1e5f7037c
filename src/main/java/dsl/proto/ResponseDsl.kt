/*
 * Appends Number entries and sets the Counter on a Response2.Builder, then returns the built
 * Response2; nothing is checked before forwarding.
 */
package dsl.proto

class ResponseDsl private constructor(
    private val builder: Response2.Builder
) {

    fun addNumber(value: Number) { builder.addNumber(value) }

    fun setCounter(value: Counter) { builder.setCounter(value) }

    fun build(): Response2 = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: Response2.Builder): ResponseDsl = ResponseDsl(builder)
    }

}
