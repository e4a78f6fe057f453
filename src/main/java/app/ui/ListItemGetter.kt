/*
 * Passes the item at a given position through mapper; a bad index throws.
 */
package app.ui

class ListItemGetter(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
