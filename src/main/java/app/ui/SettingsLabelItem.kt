/*
 * Draws a muted section heading. It is padded only at the start, top and bottom, and the Lg top
 * gap is larger than the Sm bottom gap, so the heading sits closer to what follows it than to what
 * precedes it.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class SettingsLabelItem(
    private val theme: MomoTheme
) {
    @Composable
    fun LazyItemScope.renderLabel() {
        Text(
            text = "设置",
            modifier = Modifier
                .padding(
                    start = MomoSpacing.ScreenPadding,
                    top = MomoSpacing.Lg,
                    bottom = MomoSpacing.Sm
                ),
            color = theme.textMuted,
            style = appTextStyle(MomoTypography.Label)
        )
    }
}
