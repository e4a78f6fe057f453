/*
 * Shows the current project's issues under a top bar whose + opens Screen.CreateIssue. The first
 * item also holds the 扩展页面 row and the 问题 label, so the three scroll as one row. A tap on an issue
 * hands it to model.openIssue, and back goes to the parent of state.screen.
 */
package app.chat.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SettingsRow
import app.ui.sectionDivider
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/** The current project: its web extension entry, then its issues (a tap opens one, "+" a new one). */
@Composable
fun ProjectIssuesContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            ChatTopBar(state.currentProject?.name ?: "问题", theme,
                onBack = { navigateToParentScreen(model, state.screen) }, action = "+") { model.navigateTo(Screen.CreateIssue) }
            // The row's value is the project's extension URL, or empty text when there is no
            // project or no URL. A tap opens Screen.ExtensionWeb.
            SettingsRow("扩展页面", state.currentProject?.extensionUrl.orEmpty(), theme, true) { model.navigateTo(Screen.ExtensionWeb) }
            SectionLabel("问题", theme)
        }
        if (state.issues.isEmpty()) item { EmptyHint("还没有问题，点 + 新建", theme) }
        items(state.issues.size) { index ->
            val issue = state.issues[index]
            // A blank issue title is shown as 问题.
            SettingsRow(issue.title.ifBlank { "问题" }, "", theme, false) { model.openIssue(issue) }
            sectionDivider(theme)
        }
    }
}
