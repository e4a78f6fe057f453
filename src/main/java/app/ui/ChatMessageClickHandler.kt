/*
 * Deletes a clicked chat message through the view model, passing only its id.
 */
package app.ui

import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

private class ChatMessageClickHandler(private val viewModel: MomoAppViewModel) {
    private fun onMessageClick(msg: ChatMessage) {
        viewModel.deleteMessage(msg.id)
    }
}
