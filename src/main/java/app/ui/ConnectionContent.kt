/*
 * Renders the server address editor: a single-line field backed by two remembered string states,
 * then a divider and a save button. text holds what the field shows, while draft holds the last
 * value forwarded to the view model through setServerDraft. Both states are reset whenever the
 * view model's serverBaseUrl changes. Saving happens from the keyboard Done action or from the
 * button, and both call saveServerBaseUrl.
 */
package app.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class ConnectionContent(
    private val chatState: ChatUiState,
    private val theme: MomoTheme,
    private val viewModel: MomoAppViewModel
) {
    @Composable
    fun renderContent() {
        // Both states start from the saved address, but remember keeps them across recompositions,
        // so later values from chatState reach them only through the effect below.
        val text = remember { mutableStateOf(chatState.serverBaseUrl) }
        val draft = remember { mutableStateOf(chatState.serverBaseUrl) }
        val serverBaseUrl = chatState.serverBaseUrl
        // Keyed on the saved address: each new serverBaseUrl overwrites both states, discarding
        // any unsaved edit in the field.
        LaunchedEffect(serverBaseUrl) { draft.value = serverBaseUrl; text.value = serverBaseUrl }
        // Text and cursor use textPrimary so they stay readable on the section background.
        val style = appTextStyle(MomoTypography.body).copy(color = theme.textPrimary)
        // The decoration box lays out the hint, the inner editable text and the fill-in-default
        // button together.
        BasicTextField(
            value = readText(text),
            onValueChange = { onServerUrlChanged(viewModel, text, draft, it) },
            modifier = Modifier.fillMaxWidth().height(56.dp)
                .padding(start = MomoSpacing.screenHorizontal, end = MomoSpacing.itemGap),
            textStyle = style,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
            keyboardActions = KeyboardActions(onDone = { onKeyboardDone(viewModel) }),
            singleLine = true,
            cursorBrush = SolidColor(theme.textPrimary),
            decorationBox = { inner -> ServerUrlSection(theme, viewModel, text).renderContent(inner) }
        )
        sectionDivider(theme)
        val saveServerUrl = remember(viewModel) { SaveServerUrlRef(viewModel) }
        actionButton("保存服务器地址", theme, destructive = false, onClick = saveServerUrl)
    }

    companion object {
        internal fun readText(text: MutableState<String>): String = text.value
        internal fun writeText(text: MutableState<String>, s: String) { text.value = s }
        internal fun readDraft(draft: MutableState<String>): String = draft.value
        internal fun onServerUrlChanged(viewModel: MomoAppViewModel, text: MutableState<String>, draft: MutableState<String>, newValue: String) {
            writeText(text, newValue)
            // Only forward the value to the view model when it actually changed
            if (newValue != readDraft(draft)) { draft.value = newValue; viewModel.setServerDraft(newValue) }
        }
        internal fun onKeyboardDone(viewModel: MomoAppViewModel) { viewModel.saveServerBaseUrl() }
    }
}
