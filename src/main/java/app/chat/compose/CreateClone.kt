package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Screen CreateClone; so far only its title. */
@Composable
fun CreateClone(state: ChatUiState, modifier: MomoStyle, model: MomoAppViewModel) {
    TitleOnlyScreen("新建分身", modifier)
}
