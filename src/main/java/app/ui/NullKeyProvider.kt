/*
 * A key provider whose invoke discards its input and yields null.
 */
package app.ui

object NullKeyProvider : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
