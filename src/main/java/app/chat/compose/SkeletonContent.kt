/*
 * Draws a loading placeholder on the theme background: a 160 by 24 dp title block, a large gap,
 * then the conversation list placeholder rows from app.ui. The whole column has large vertical
 * padding, and the layout reads only the theme.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.ConversationListPlaceholder
import app.ui.MomoSpacing
import app.ui.SkeletonBlock
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** While loading: a title block and skeleton rows over the whole screen. */
@Composable
fun SkeletonContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    Column(Modifier.fillMaxSize().background(theme.background).padding(vertical = MomoSpacing.large)) {
        // The horizontal screen padding applies to the title block only, not to the placeholder
        // rows below it.
        Box(Modifier.padding(horizontal = MomoSpacing.ScreenPadding)) { SkeletonBlock(160.dp, 24.dp, theme) }
        Spacer(Modifier.height(MomoSpacing.large))
        ConversationListPlaceholder(theme)
    }
}
