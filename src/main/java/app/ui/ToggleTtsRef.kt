/*
 * Wraps viewModel.toggleTts as a () -> Unit; ThemeSettingsContent remembers one per view model.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * TTS 开关适配器
 * TTS toggle adapter
 */
class ToggleTtsRef(private val viewModel: MomoAppViewModel) : () -> Unit {
  fun onToggleTts() {
    viewModel.toggleTts()
  }

  override fun invoke() {
    onToggleTts()
  }
}
