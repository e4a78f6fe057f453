/*
 * Returns null for any argument, so the item gets no key.
 */
package app.ui

object NullItemKey : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
