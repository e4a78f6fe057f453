/*
 * A key function that ignores its argument and always returns null.
 */
package app.ui

object NullHeaderKey : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
