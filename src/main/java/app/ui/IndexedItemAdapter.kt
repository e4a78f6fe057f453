package app.ui

/** Passes the index and the item at that index to [content]. */
class IndexedItemAdapter(
    private val content: (Int, Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException when the index is outside the list.
     */
    fun contentAt(index: Int): Any? = content(index, items[index])
    override fun invoke(index: Int): Any? = contentAt(index)
}
