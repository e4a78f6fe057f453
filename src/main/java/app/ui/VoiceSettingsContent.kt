/*
 * Fills the voice section. The playback mode picker comes first, then the voice list. Both are fed
 * from the current ChatUiState and wired to view model actions through remembered adapters.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 语音播报内容（播放模式选择 + 音色列表）
 * Voice settings content with playback mode selection and voice list
 */
class VoiceSettingsContent(
  private val state: ChatUiState,
  private val theme: MomoTheme,
  private val viewModel: MomoAppViewModel
) {
  @Composable
  fun renderVoiceSettings() {
    // All three adapters are remembered per view model, so recompositions pass the same callback
    // instances until the view model changes.
    renderTtsPlaybackMode(
      activeMode = state.ttsPlaybackMode,
      theme = theme,
      onModeChanged = remember(viewModel) { SetTtsPlaybackModeRef(viewModel) }
    )
    voiceList(
      ttsVoices = state.ttsVoices,
      selectedVoice = state.selectedVoice,
      ttsVoicesLoading = state.ttsVoicesLoading,
      ttsVoicesError = state.ttsVoicesError,
      hasTtsKey = state.hasTtsKey,
      theme = theme,
      compact = false,
      onVoiceSelected = remember(viewModel) { SetSelectedVoiceRef(viewModel) },
      onRefreshVoices = remember(viewModel) { RefreshVoicesRef(viewModel) }
    )
  }
}
