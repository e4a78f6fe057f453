/*
 * Draws one tappable card that sends the user to the settings screen by calling
 * navigateTo(Screen.Settings) on the view model given at construction. The card holds a small
 * accent-tinted badge with a single character, a label that fills the free width, and a muted
 * chevron at the right edge. The colours come only from the MomoTheme, so the same row adapts to
 * any theme passed in.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

internal class GeneralSettingsItem(
    private val theme: MomoTheme,
    private val model: MomoAppViewModel
) {
    @Composable
    fun LazyItemScope.SettingsItem() {
        // Modifier order matters here. The outer ScreenPadding is applied before clip and
        // background, so the card is inset from the screen edges. clickable follows clip, so the
        // touch ripple stays inside the rounded 16dp shape. The inner Md padding comes after
        // clickable, so the whole card, padding included, responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = MomoSpacing.ScreenPadding)
                .height(58.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(theme.bubbleBg)
                .clickable { model.navigateTo(Screen.Settings) }
                .padding(horizontal = MomoSpacing.Md),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 图标：淡色底上的单字
            Box(
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(9.dp))
                    .background(theme.accent.copy(alpha = 0.12f)),
                contentAlignment = Alignment.Center
            ) {
                // The glyph uses the full accent colour on a background of the same accent at 12%
                // alpha, which keeps the badge legible in any theme.
                Text(
                    text = "设",
                    color = theme.accent,
                    style = appTextStyle(MomoTypography.Title.copy(fontWeight = FontWeight.SemiBold))
                )
            }
            Spacer(modifier = Modifier.width(MomoSpacing.Md))
            // weight(1f) gives the label all remaining row width, which pushes the chevron flush
            // against the right inner padding.
            Text(
                text = "通用设置",
                modifier = Modifier.weight(1f),
                color = theme.textPrimary,
                style = appTextStyle(MomoTypography.Body)
            )
            Text(
                text = "›",
                color = theme.textMuted,
                style = appTextStyle(MomoTypography.Body)
            )
        }
    }
}
