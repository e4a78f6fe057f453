/*
 * Maps an index to content(index, items[index]), so both the position and the element reach
 * content.
 */
package app.ui

internal class IndexedItemFactory(
    val content: (Int, Any?) -> Any,
    val items: List<Any?>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = content(
        index,
        items[index]
    )
}
