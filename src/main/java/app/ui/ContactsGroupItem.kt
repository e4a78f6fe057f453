/*
 * Places a toast bubble host, styled with the given theme, as an item of a lazy list.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ContactsGroupItem(private val theme: MomoTheme) {
    @Composable
    internal fun LazyItemScope.renderToastHost() {
        ToastBubbleHost(theme = theme)
    }
}
