/*
 * Places the account rows inside a titled settings section; each time the section's content
 * composes, a new SettingsAccountContent is built from the stored state, theme and view model.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SettingsAccountItem(
    private val theme: MomoTheme,
    private val state: ChatUiState,
    private val viewModel: MomoAppViewModel,
) {
    @Composable
    fun renderSettingsItem(item: LazyItemScope) {
        settingsSection(title = "账 户", theme = theme) {
            SettingsAccountContent(state, theme, viewModel).renderAccountContent()
        }
    }
}
