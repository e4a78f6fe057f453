/*
 * Builds the Me tab as one lazy list of profile, stats, clones, settings and version rows, each
 * drawn by a helper from app.ui. The 管理分身 row is a composable lambda passed to CloneCard in both
 * branches, so it shows whether or not clones exist. Its value shows the clone count, and a tap
 * opens Screen.Clones.
 */
package app.chat.compose

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import app.ui.SettingsRow
import app.ui.EmptyStateItem
import app.ui.GeneralSettingsItem
import app.ui.MomoAppLambdas
import app.ui.ProfileHeaderItem
import app.ui.ProfileStatsItem
import app.ui.ProfileTitleItem
import app.ui.SettingsLabelItem
import app.ui.VersionItem
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/** The Me tab: profile, session stats, my clones (and 管理分身), the settings entry and the version. */
@Composable
fun Me(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    val manageClones: @Composable () -> Unit = {
        SettingsRow("管理分身", "${state.clones.size} 个", theme, false) { model.navigateTo(Screen.Clones) }
    }
    LazyColumn {
        item { ProfileHeaderItem(state.currentUser)(this) }
        item(content = MomoAppLambdas.lambda16)
        item { ProfileStatsItem(state, model, theme)(this) }
        item { ProfileTitleItem(theme)(this) }
        // With no clones, an empty-state row and one more fixed row come before a CloneCard with
        // an empty list. Otherwise only the card with the clones is shown.
        if (state.clones.isEmpty()) {
            item { with(EmptyStateItem(state, theme)) { renderAssistantsEmpty() } }
            item(content = MomoAppLambdas.lambda17)
            item { CloneCard(emptyList(), theme, model, manageClones) }
        } else {
            item { CloneCard(state.clones, theme, model, manageClones) }
        }
        item { with(SettingsLabelItem(theme)) { renderLabel() } }
        item { with(GeneralSettingsItem(theme, model)) { SettingsItem() } }
        item { with(VersionItem(theme)) { renderVersion() } }
    }
}
