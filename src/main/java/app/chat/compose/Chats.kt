package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Screen Chats; so far only its title. */
@Composable
fun Chats(state: ChatUiState, modifier: MomoStyle, model: MomoAppViewModel) {
    TitleOnlyScreen("聊天", modifier)
}
