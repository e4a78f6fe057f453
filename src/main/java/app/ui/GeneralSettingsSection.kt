/*
 * Renders the general settings group: settingsSection gets the title and theme, and its body is a
 * ThemeSettingsContent built from the same theme, state and view model.
 */
package app.ui

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 通用设置区块（包装 ThemeSettingsContent）
 * General settings section wrapping ThemeSettingsContent
 */
class GeneralSettingsSection(
  private val theme: MomoTheme,
  private val state: ChatUiState,
  private val viewModel: MomoAppViewModel
) {
  @Composable
  fun renderGeneralSection() {
    settingsSection("通 用", theme) { ThemeSettingsContent(state, viewModel, theme).renderThemeSettings() }
  }
}
