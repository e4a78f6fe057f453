/*
 * Wraps viewModel.stopSpeaking as a () -> Unit, so it can be passed as a plain callback.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 停止播报适配器
 * Stop speaking adapter
 */
class StopSpeakingRef(private val viewModel: MomoAppViewModel) : () -> Unit {
  fun onStopSpeaking() {
    viewModel.stopSpeaking()
  }

  override fun invoke() {
    onStopSpeaking()
  }
}
