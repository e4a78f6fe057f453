package app.ui

/**
 * Per-index lookup that reads the item and yields null for every index.
 */
internal class ItemPlaceholderKey(
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * Reading items[index] still throws for an index outside the list.
     */
    override fun invoke(index: Int): Any? {
        // The element is read, but the content type is always null
        items[index]
        return null
    }
}
