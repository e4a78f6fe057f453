/*
 * Looks up items at the given index and applies mapper to it.
 */
package app.ui

class ListItemAccessor(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
