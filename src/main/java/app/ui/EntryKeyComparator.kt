package app.ui

// The "#" group sorts after every other key.
class EntryKeyComparator : Comparator<Map.Entry<*, *>> {
    /**
     * Mapping "#" to "~~" puts it last because '~' sorts after letters and digits; null keys sort
     * first via compareValues.
     */
    override fun compare(o1: Map.Entry<*, *>, o2: Map.Entry<*, *>): Int {
        val a = (o1.key as String?).let { if (it == "#") "~~" else it }
        val b = (o2.key as String?).let { if (it == "#") "~~" else it }
        return compareValues(a, b)
    }
}
