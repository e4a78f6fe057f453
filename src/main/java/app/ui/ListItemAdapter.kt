/*
 * Turns an element-based content function into an index lookup by applying it to items[index].
 */
package app.ui

internal class ListItemAdapter(
    val content: (Any?) -> Any?,
    val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = content(items[index])
}
