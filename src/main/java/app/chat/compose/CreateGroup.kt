/*
 * Collects a group name and a set of chosen contact ids in local state. The directory is shown as
 * checkable rows in a scrolling list, and a button fixed under the list passes both values to
 * model.createGroup. The name and the choices live only while this screen stays composed, so
 * leaving the screen drops them. The chosen ids are sent in directory order, not in the order they
 * were ticked.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** A group's name and the contacts to add (check boxes); 创建 makes it and opens it. */
@Composable
fun CreateGroup(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    var name by remember { mutableStateOf("") }
    // Using a set means a contact cannot be added twice. Each change replaces the set rather than
    // changing it in place, and that replacement is what triggers recomposition.
    var chosen by remember { mutableStateOf(setOf<String>()) }
    Column(Modifier.fillMaxSize()) {
        ChatTopBar("发起群聊", theme, onBack = { navigateToParentScreen(model, state.screen) })
        // weight(1f) gives the list all the height left after the top bar and the button, so the
        // button stays on screen.
        LazyColumn(Modifier.weight(1f)) {
            item {
                OutlinedTextField(
                    name, { name = it }, Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.small),
                    label = { Text("群聊名称") }, singleLine = true, colors = chatFieldColors(theme),
                )
            }
            item {
                Text("选择成员", Modifier.padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.small), color = theme.textMuted,
                    style = appTextStyle(MomoTypography.sectionTitle))
            }
            items(state.directory.size) { index ->
                val entry = state.directory[index]
                val checked = entry.id in chosen
                // The whole row toggles, so a tap anywhere on it adds or removes the id. The
                // Checkbox gets a null callback and only shows the state, which leaves the tap to
                // the row.
                Row(
                    Modifier.fillMaxWidth().toggleable(checked, role = Role.Checkbox) { chosen = if (it) chosen + entry.id else chosen - entry.id }
                        .padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.medium),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Checkbox(checked, null, colors = CheckboxDefaults.colors(checkedColor = theme.accent, uncheckedColor = theme.textMuted))
                    Spacer(Modifier.width(MomoSpacing.medium))
                    // A blank display name falls back to the id.
                    Text(entry.displayName.ifBlank { entry.id }, color = theme.textPrimary, style = appTextStyle(MomoTypography.body))
                }
            }
        }
        // The directory is mapped to ids and filtered by the set, so the order follows the
        // directory. A chosen id that is no longer in the directory is dropped. For example,
        // directory a, b, c with c and then a ticked sends [a, c]. An empty name or an empty
        // selection is passed on unchanged.
        Button(
            onClick = { model.createGroup(name, state.directory.map { it.id }.filter { it in chosen }) },
            modifier = Modifier.fillMaxWidth().padding(MomoSpacing.large).height(48.dp),
            colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White),
        ) {
            // The count appears only once something is chosen: no choice shows 创建, and three
            // choices show 创建（3）.
            Text("创建" + if (chosen.isEmpty()) "" else "（${chosen.size}）", style = appTextStyle(MomoTypography.button()))
        }
    }
}
