package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** New issue of the current project: its title, and 创建. */
@Composable
fun CreateIssueContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    NameForm("新建问题", "问题标题", state, theme, model) { model.createIssue(it) }
}
