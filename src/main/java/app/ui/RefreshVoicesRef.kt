/*
 * Wraps viewModel.refreshVoices as a () -> Unit, so it can serve as a plain callback.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 刷新音色列表适配器
 * Refresh voices adapter
 */
class RefreshVoicesRef(private val viewModel: MomoAppViewModel) : () -> Unit {
  fun onRefreshVoices() {
    viewModel.refreshVoices()
  }

  override fun invoke() {
    onRefreshVoices()
  }
}
