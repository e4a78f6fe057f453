/*
 * Shows a given message as white text on the theme's danger colour across the full width. The
 * outer padding leaves a margin around the strip, clip rounds its corners before the background is
 * drawn, and the inner padding keeps the text away from the edges. Changing the order of these
 * modifiers changes which area the colour covers.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import app.ui.MomoRadius
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle

/** The friendly error message in a red strip at the top. */
@Composable
fun ErrorBanner(errorMessage: String, theme: MomoStyle) {
    Text(
        errorMessage,
        modifier = Modifier.fillMaxWidth().padding(MomoSpacing.small).clip(RoundedCornerShape(MomoRadius.card))
            .background(theme.danger).padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.medium),
        color = Color.White,
        style = appTextStyle(MomoTypography.body),
    )
}
