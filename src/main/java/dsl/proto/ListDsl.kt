/*
 * Builds an ItemList by forwarding to its builder: one Item, two single Response2 slots, and
 * appends of Response2 values.
 */
package dsl.proto

class ListDsl private constructor(
    private val builder: ItemList.Builder
) {
    fun setItem(value: Item) { builder.setItem(value) }

    fun setSecond(value: Response2) { builder.setSecond(value) }

    fun setFirst(value: Response2) { builder.setFirst(value) }

    fun addItem(value: Response2) { builder.addItem(value) }

    /**
     * addAll takes one Response2 and passes it on unchanged, as addItem does.
     */
    fun addAll(value: Response2) { builder.addAll(value) }

    fun build(): ItemList = builder.build()

    internal companion object {
        @JvmSynthetic
        fun wrap(builder: ItemList.Builder): ListDsl = ListDsl(builder)
    }
}
