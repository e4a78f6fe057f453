package app.ui

/**
 * Maps any input, including null, to null; usable as a key or type lookup.
 */
object NullResultLambda : (Any?) -> Nothing? {
    override fun invoke(p1: Any?): Nothing? = null
}
