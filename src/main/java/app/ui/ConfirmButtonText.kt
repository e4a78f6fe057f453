/*
 * Renders a row's confirm label with caller-supplied text, using the chat-list button style made
 * semibold.
 */
package app.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight

internal class ConfirmButtonText(
    private val text: String,
    private val enabled: Boolean,
    private val theme: MomoTheme
) {
    @Composable
    internal fun RowScope.renderText() {
        Text(
            text = text,
            color = if (enabled) theme.danger else theme.accentPrimary,
            style = appTextStyle(
                ChatListTypography.button()
                    .copy(fontWeight = FontWeight.SemiBold)
            )
        )
    }
}
