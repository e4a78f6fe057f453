package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Screen CreateGroup; so far only its title. */
@Composable
fun CreateGroup(state: ChatUiState, modifier: MomoStyle, model: MomoAppViewModel) {
    TitleOnlyScreen("发起群聊", modifier)
}
