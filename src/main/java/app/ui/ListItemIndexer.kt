/*
 * Indexes into items and returns what mapper makes of that element.
 */
package app.ui

class ListItemIndexer(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
