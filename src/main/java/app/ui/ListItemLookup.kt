/*
 * Applies mapper to items at the index; an out-of-range index throws.
 */
package app.ui

class ListItemLookup(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
