package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** New project: its name, and 创建 (a blank name is refused by the view model). */
@Composable
fun CreateProjectContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    NameForm("新建项目", "项目名称", state, theme, model) { model.createProject(it) }
}
