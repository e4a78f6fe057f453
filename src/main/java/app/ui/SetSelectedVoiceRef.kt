/*
 * Adapts viewModel.setSelectedVoice into a (String) -> Unit callback; each call forwards the given
 * voice unchanged.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 选择音色适配器
 * Voice selection adapter
 */
class SetSelectedVoiceRef(private val viewModel: MomoAppViewModel) : (String) -> Unit {
  fun onVoiceSelected(voice: String) {
    viewModel.setSelectedVoice(voice)
  }

  override fun invoke(voice: String) {
    onVoiceSelected(voice)
  }
}
