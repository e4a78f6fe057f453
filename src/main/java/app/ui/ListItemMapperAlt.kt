/*
 * Maps an index to the item at that index passed through transform; bad indices throw.
 */
package app.ui

private class ListItemMapperAlt(
    private val transform: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? {
        return transform(items[p1])
    }
}
