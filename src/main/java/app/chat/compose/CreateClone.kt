/*
 * Shows the form for a new clone: a name field, a description field and a full-width button. The
 * fields keep no local text. They show state.cloneTitle and state.cloneDescription, and every edit
 * goes through a callback built from the model, so typed text appears only after the model updates
 * the state. The three callbacks are remembered per model instance, so they are not rebuilt on
 * each recomposition.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.CreateCloneAction
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.SetCloneDescriptionFunction
import app.ui.SetCloneTitleFunction
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** A new clone: its name and description, kept in the state, and 创建 (a blank name is refused by the VM). */
@Composable
fun CreateClone(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // The colours are computed once here and shared by both fields.
    val fieldColors = chatFieldColors(theme)
    Column(Modifier.fillMaxSize()) {
        ChatTopBar("新建分身", theme, onBack = { navigateToParentScreen(model, state.screen) })
        Column(Modifier.fillMaxWidth().padding(MomoSpacing.large)) {
            // The name field is single-line, and SetCloneTitleFunction(model) is its value-change
            // callback.
            OutlinedTextField(
                state.cloneTitle, remember(model) { SetCloneTitleFunction(model) }, Modifier.fillMaxWidth(),
                label = { Text("名称") }, singleLine = true, colors = fieldColors,
            )
            Spacer(Modifier.height(MomoSpacing.small))
            // minLines 3 keeps the description box at least three lines tall; it can grow and take
            // line breaks.
            OutlinedTextField(
                state.cloneDescription, remember(model) { SetCloneDescriptionFunction(model) }, Modifier.fillMaxWidth(),
                label = { Text("描述") }, minLines = 3, colors = fieldColors,
            )
            Spacer(Modifier.height(MomoSpacing.large))
            // The action is built from the model alone, so the name and description it sends can
            // only come through the model, which these fields update.
            Button(
                onClick = remember(model) { CreateCloneAction(model) },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White),
            ) {
                Text("创建", style = appTextStyle(MomoTypography.button()))
            }
        }
    }
}
