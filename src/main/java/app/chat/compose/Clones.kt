/*
 * Lists the user's clones as session items under a top bar. The bar's back arrow goes to the
 * parent of state.screen, and its "+" goes to CreateClone. An empty list shows a single
 * empty-state item instead. CloneCard draws any given list of clones as rows inside one rounded,
 * bordered card; each row calls model.openSession, and a caller-supplied footer can follow as the
 * last row.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.ui.SettingsRow
import app.ui.EmptyStateItem
import app.ui.LazyItemsSessionContent
import app.ui.MomoRadius
import app.ui.MomoSpacing
import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/** The clone list (a row opens the clone's session) and "+" to CreateClone. */
@Composable
fun Clones(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    Column(Modifier.fillMaxSize()) {
        ChatTopBar("分身", theme, onBack = { navigateToParentScreen(model, state.screen) }, action = "+") {
            model.navigateTo(Screen.CreateClone)
        }
        LazyColumn(Modifier.fillMaxSize().padding(top = MomoSpacing.small)) {
            if (state.clones.isEmpty()) {
                item { with(EmptyStateItem(state, theme)) { renderAssistantsEmpty() } }
            } else {
                // The row builder is created once and shared by every item, and each item passes
                // in its own index.
                val rows = LazyItemsSessionContent(state.clones, theme, model)
                items(state.clones.size) { rows.renderSessionItem(this, it) }
            }
        }
    }
}

/** A card of clone rows (name, description) that open the clone's session, with an optional last row. */
@Composable
internal fun CloneCard(clones: List<Session>, theme: MomoStyle, model: MomoAppViewModel, footer: (@Composable () -> Unit)? = null) {
    val shape = RoundedCornerShape(MomoRadius.card)
    // clip comes before background, so the fill follows the rounded corners, and the border uses
    // the same shape to match them.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.pagePadding).clip(shape)
            .background(theme.cardBackground).border(1.dp, theme.cardBorder, shape),
    ) {
        clones.forEachIndexed { index, clone ->
            SettingsRow(clone.name.ifBlank { "分身" }, clone.description, theme, index < clones.lastIndex || footer != null) {
                model.openSession(clone)
            }
        }
        // With a null footer the card ends after the last clone row.
        footer?.invoke()
    }
}
