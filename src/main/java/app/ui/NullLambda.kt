package app.ui

/**
 * 始终返回 null 的 lambda
 * Lambda that always returns null
 */
object NullLambda : (Any?) -> Nothing? {
  /**
   * Accepts any value, including null, and ignores it.
   */
  override fun invoke(value: Any?): Nothing? = null
}
