/*
 * Looks up items[index] and passes it through mapper, acting as an index function.
 */
package app.ui

class IndexedItemKeyMapper(private val mapper: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    fun getItemAt(index: Int): Any? {
        return mapper(items[index])
    }
    override fun invoke(p1: Int): Any? = getItemAt(p1)
}
