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
    /**
     * Order is fixed: account, preset, about, then the destructive logout last.
     */
    @Composable
    fun renderAccountContent() {
        // account
        ActionButtonWrapper(title = "账号", subtitle = state.currentUser?.displayName ?: state.currentUser?.id.orEmpty(), theme, true)
        // preset
        ActionButtonWrapper(
            title = "Mobius 预设",
            subtitle = projectTitleOf(state),
            theme,
            true,
            onClick = OpenPresetSheetAction(viewModel),
        )
        // about
        ActionButtonWrapper(title = "关于", subtitle = "v${platformAppVersion()}", theme, true)
        // logout
        renderSessionText(
            label = "退出登录",
            theme = theme,
            danger = true,
            false,
            onClick = LogoutAction(viewModel),
        )
    }
}
