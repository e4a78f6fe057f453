/*
 * Adapts viewModel.setTtsPlaybackMode into a (TtsPlaybackMode) -> Unit callback;
 * VoiceSettingsContent remembers one instance and passes it to renderTtsPlaybackMode.
 */
package app.ui

import com.velsaren.momo.data.TtsPlaybackMode
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 播放模式设置适配器
 * Playback mode adapter
 */
class SetTtsPlaybackModeRef(private val viewModel: MomoAppViewModel) : (TtsPlaybackMode) -> Unit {
  fun onPlaybackModeChanged(mode: TtsPlaybackMode) {
    viewModel.setTtsPlaybackMode(mode)
  }

  override fun invoke(mode: TtsPlaybackMode) {
    onPlaybackModeChanged(mode)
  }
}
