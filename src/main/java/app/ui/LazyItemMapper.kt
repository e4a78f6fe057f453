package app.ui

/**
 * 按下标取列表项并应用函数
 * Applies a function to the list item at the given index
 */
class LazyItemMapper(
  private val transform: (Any?) -> Any?,
  private val items: List<Any?>
) : (Int) -> Any? {
  /**
   * Throws IndexOutOfBoundsException when index is outside 0 until items.size.
   */
  fun mapItem(index: Int): Any? = transform(items[index])

  override fun invoke(index: Int): Any? = mapItem(index)
}
