/*
 * Looks up items[index] and maps it; an index outside items throws from the list access.
 */
package app.ui

class IndexedItemMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    fun getItem(index: Int): Any? {
        return mapper(items[index])
    }

    override fun invoke(p1: Int): Any? = getItem(p1)
}
