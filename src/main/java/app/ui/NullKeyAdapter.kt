package app.ui

/** Reads the item at the index but always yields null. */
class NullKeyAdapter(private val items: List<Any?>) : (Int) -> Any? {
    /**
     * The read still throws for an out-of-range index before null is returned.
     */
    fun keyAt(index: Int): Any? {
        items[index]
        return null
    }

    override fun invoke(index: Int): Any? = keyAt(index)
}
