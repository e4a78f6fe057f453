/*
 * Renders a fixed label inside a row, in the theme's muted text color and the chat-list button
 * style.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class CancelButtonText(private val theme: MomoTheme) {
    @Composable
    internal fun RowScope.renderText() {
        Text(
            text = "取消",
            color = theme.textMuted,
            style = appTextStyle(ChatListTypography.button())
        )
    }
}
