/*
 * Draws a full-width strip reading 正在刷新… in accent-coloured caption text, centred on a 14% accent
 * tint with extra-small vertical padding. It holds no state and takes only its colours from the
 * theme.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** While refreshing: a slim "正在刷新…" strip at the top. */
@Composable
fun TopRefreshAnnouncement(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    Text(
        "正在刷新…",
        modifier = Modifier.fillMaxWidth().background(theme.accent.copy(alpha = 0.14f)).padding(vertical = MomoSpacing.xSmall),
        color = theme.accent,
        textAlign = TextAlign.Center,
        style = appTextStyle(MomoTypography.caption),
    )
}
