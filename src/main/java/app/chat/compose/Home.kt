package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatScreenState
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MessageItem
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Screen Home, the chat with the assistant; so far only its title. */
@Composable
fun Home(
    homeState: ChatScreenState,
    homeSecondaryState: MessageItem,
    uiState: ChatUiState,
    modifier: MomoStyle,
    model: MomoAppViewModel,
) {
    TitleOnlyScreen(uiState.currentSession?.name?.ifBlank { null } ?: "小莫", modifier)
}
