/*
 * Turns a Number argument into an Int index, truncating (2.7 becomes 2), and returns mapper
 * applied to that list item.
 */
package app.ui

internal class IndexedListMapper(
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        return mapItem(index)
    }

    private fun mapItem(index: Int): Any? = mapper(items[index])
}
