/*
 * Builds the theme part of the settings. It shows a tappable row with the current mode's label,
 * then switch rows for push and auto-speak. Each tap reads the mode from the state, picks the next
 * one in the cycle and hands it to the view model.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.ThemeMode

/**
 * 主题设置内容（模式循环 + 开关项）
 * Theme settings content with mode cycling and toggle items
 */
class ThemeSettingsContent(
  private val state: ChatUiState,
  private val viewModel: MomoAppViewModel,
  private val theme: MomoTheme
) {
  /**
   * Steps the mode in a fixed cycle, System → Light → Dark → System; for example, from Dark the
   * next call sets System. It reads the state it is given, not the field.
   */
  fun cycleThemeMode(state: ChatUiState, model: MomoAppViewModel) {
    val next = when (state.themeMode) {
      ThemeMode.System -> ThemeMode.Light
      ThemeMode.Light -> ThemeMode.Dark
      ThemeMode.Dark -> ThemeMode.System
    }
    model.setThemeMode(next)
  }

  @Composable
  fun renderThemeSettings() {
    // Both whens list every ThemeMode, so a new mode needs a branch here and in cycleThemeMode.
    val modeLabel = when (state.themeMode) {
      ThemeMode.System -> "跟随系统"
      ThemeMode.Light -> "浅色"
      ThemeMode.Dark -> "深色"
    }
    // Keyed on state and viewModel, so a new state yields a new lambda that reads that state's
    // mode, not a stale one.
    val onCycleThemeMode = remember(state, viewModel) { { cycleThemeMode(state, viewModel) } }
    // clickable comes before padding, so the padded edges are tappable too.
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(52.dp)
        .background(Color.Transparent)
        .clickable(onClick = onCycleThemeMode)
        .padding(horizontal = MomoDimens.horizontalPadding),
      verticalAlignment = Alignment.CenterVertically
    ) {
      Text(
        text = "主题外观",
        color = theme.textPrimary,
        style = textStyleOf(MomoTypography.body)
      )
      Spacer(Modifier.weight(1f))
      Text(
        text = modeLabel,
        color = theme.textSecondary,
        style = textStyleOf(MomoTypography.caption)
      )
    }
    switchRow("消息推送", state.pushEnabled, theme, true, remember(viewModel) { TogglePushRef(viewModel) })
    switchRow("自动播报", state.autoSpeakEnabled, theme, false, remember(viewModel) { ToggleTtsRef(viewModel) })
  }
}
