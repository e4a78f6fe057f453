package app.chat.compose

import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** Screen CreateIssueContent; so far only its title. */
@Composable
fun CreateIssueContent(state: ChatUiState, modifier: MomoStyle, model: MomoAppViewModel) {
    TitleOnlyScreen("新建问题", modifier)
}
