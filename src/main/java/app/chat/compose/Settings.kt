/*
 * Renders settings as a top bar over a lazy list of section rows, each drawn by an app.ui helper
 * from the same theme, state and view model. The preset sheet is drawn in the same Box after the
 * list, so it lies on top while state.presetSheetOpen is true. One ClosePresetSheetAction serves
 * the scrim tap, the 取消 button and Escape through AppBackHandler, so all three close the sheet the
 * same way. 确认保存 calls model.confirmPreset and is disabled while state.isSaving.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.AppBackHandler
import app.ui.AppearanceSection
import app.ui.CancelButtonText
import app.ui.ClosePresetSheetAction
import app.ui.ConfirmButtonText
import app.ui.ConnectionSection
import app.ui.GeneralSettingsSection
import app.ui.ModelOptionItem
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.PersonalityOptionItem
import app.ui.SettingsAccountItem
import app.ui.VoiceSettingsSection
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.personalityOptions

/**
 * Settings: account (preset, about, logout), general, appearance, connection and voice sections;
 * the preset sheet lies over them while `state.presetSheetOpen`. Back goes to the last tab.
 */
@Composable
fun Settings(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            ChatTopBar("设置", theme, onBack = { navigateToParentScreen(model, state.screen) })
            LazyColumn(Modifier.fillMaxSize()) {
                item { SettingsAccountItem(theme, state, model).renderSettingsItem(this) }
                item { GeneralSettingsSection(theme, state, model).renderGeneralSection() }
                item { AppearanceSection(theme, state, model).renderItem(this) }
                item { ConnectionSection(theme, state, model).renderItem(this) }
                item { VoiceSettingsSection(theme, state, model).renderVoiceSection() }
                item { Spacer(Modifier.height(MomoSpacing.Lg)) }
            }
        }
        // As the Box's last child, the sheet draws over the list and receives taps before it.
        if (state.presetSheetOpen) PresetSheet(state, theme, model)
    }
}

/** The preset sheet: model and personality choices, 取消 and 确认保存; the scrim or Escape cancels. */
@Composable
private fun PresetSheet(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // Remembered per view model, so the same action object is reused across recompositions by the
    // back handler, the scrim and the cancel button.
    val close = remember(model) { ClosePresetSheetAction(model) }
    // Registered after MomoApp's handler, so Escape closes the sheet before it leaves Settings.
    AppBackHandler(true, close)
    val personalities = personalityOptions()
    // The scrim covers the whole screen in 40% black. Its click has no indication, so a tap
    // outside the sheet closes it without a ripple.
    Box(
        Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.4f))
            .clickable(remember { MutableInteractionSource() }, indication = null, onClick = close),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // Capped at 640 dp and aligned to the scrim's bottom centre, so a short sheet rests on the
        // bottom edge.
        Column(
            Modifier.fillMaxWidth().heightIn(max = 640.dp)
                .clip(RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)).background(theme.cardBackground)
                // Taps on the sheet itself must not reach the scrim.
                .clickable(remember { MutableInteractionSource() }, indication = null) {},
        ) {
            Text("Mobius 预设", Modifier.padding(MomoSpacing.large), color = theme.textPrimary, style = appTextStyle(MomoTypography.title))
            // weight with fill = false lets the list take only the height it needs, up to what
            // remains after the title and button row, so the buttons stay on screen.
            LazyColumn(Modifier.weight(1f, fill = false).padding(horizontal = MomoSpacing.large)) {
                item { SectionLabel("模型", theme) }
                items(state.modelOptions.size) { index ->
                    ModelOptionItem(state.modelOptions, state, theme, model).renderModelOption(this, index)
                    Spacer(Modifier.height(MomoSpacing.small))
                }
                item { SectionLabel("性格", theme) }
                // A new PersonalityOptionItem is built for each index, just as ModelOptionItem is
                // for each model row.
                items(personalities.size) { index -> PersonalityOptionItem(personalities, state, theme, model)(this, index) }
            }
            HorizontalDivider(thickness = 0.6.dp, color = theme.borderDefault)
            Row(Modifier.fillMaxWidth().padding(MomoSpacing.small), verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = close, Modifier.weight(1f)) { with(CancelButtonText(theme)) { renderText() } }
                // While saving, the confirm button is disabled and reads 请稍候... instead of 确认保存.
                TextButton(onClick = { model.confirmPreset() }, Modifier.weight(1f), enabled = !state.isSaving) {
                    with(ConfirmButtonText(if (state.isSaving) "请稍候..." else "确认保存", !state.isSaving, theme)) { renderText() }
                }
            }
        }
    }
}
