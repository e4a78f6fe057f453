package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Screen Clones; so far only its title. */
@Composable
fun Clones(state: ChatUiState, modifier: MomoStyle, model: MomoAppViewModel) {
    TitleOnlyScreen("分身", modifier)
}
