/*
 * Renders the account settings rows from the chat UI state, including the app version; the preset
 * row and the danger-styled logout button send their clicks to the view model through callback
 * objects.
 */
package app.ui

import androidx.compose.runtime.Composable
import com.velsaren.momo.data.platformAppVersion
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SettingsAccountContent(
    private val state: ChatUiState,
    private val theme: MomoTheme,
    private val viewModel: MomoAppViewModel,
) {
    @Composable
    fun renderAccountContent() {
        // account
        SettingsRow(title = "账号", subtitle = state.currentUser?.displayName ?: state.currentUser?.id.orEmpty(), theme, true)
        // preset
        SettingsRow(
            title = "Mobius 预设",
            subtitle = presetTitleOf(state),
            theme,
            true,
            onClick = OpenPresetSheetAction(viewModel),
        )
        // about
        SettingsRow(title = "关于", subtitle = "v${platformAppVersion()}", theme, true)
        // logout
        textButtonRow(
            label = "退出登录",
            theme = theme,
            danger = true,
            false,
            onClick = LogoutAction(viewModel),
        )
    }
}
