package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** New session of the current issue: its name, and 创建. */
@Composable
fun CreateSessionContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    NameForm("新建会话", "会话名称", state, theme, model) { model.createSession(it) }
}
