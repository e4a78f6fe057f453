/*
 * Returns the element of items at an index, passed through mapper.
 */
package app.ui

class ListElementAccessor(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? = mapper(items[p1])
}
