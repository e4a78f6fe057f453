/*
 * Wraps viewModel.togglePush as a () -> Unit; ThemeSettingsContent remembers one per view model.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 推送开关适配器
 * Push toggle adapter
 */
class TogglePushRef(private val viewModel: MomoAppViewModel) : () -> Unit {
  fun onTogglePush() {
    viewModel.togglePush()
  }

  override fun invoke() {
    onTogglePush()
  }
}
