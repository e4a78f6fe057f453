/*
 * Renders the voice section: settingsSection draws the titled block, and its body is a new
 * VoiceSettingsContent built from the same state, theme and view model.
 */
package app.ui

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 语音播报区块标题 + 内容
 * Voice section title with content
 */
class VoiceSettingsSection(
  private val theme: MomoTheme,
  private val state: ChatUiState,
  private val viewModel: MomoAppViewModel
) {
  @Composable
  fun renderVoiceSection() {
    settingsSection("语 音 播 报", theme) { VoiceSettingsContent(state, theme, viewModel).renderVoiceSettings() }
  }
}
