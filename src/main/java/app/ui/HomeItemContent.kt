/*
 * Renders a lazy list item holding the thinking indicator, drawn with the given theme, below a
 * large vertical gap.
 */
package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

private class HomeItemContent(private val theme: MomoTheme) {
    @Composable
    internal fun LazyItemScope.renderItem() {
        Column {
            // The large spacing comes before the row, so the indicator always starts that far
            // below the item's top.
            Spacer(Modifier.height(AppDimens.largeSpacing()))
            // Vertical centering aligns the indicator within the row's height.
            Row(verticalAlignment = Alignment.CenterVertically) {
                thinkingIndicator(theme)
            }
        }
    }
}
