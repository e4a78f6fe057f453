package app.ui

import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 将消息 id 交给 deleteMessage
 * Passes a message's id to deleteMessage
 */
class ChatMessageSelector(private val viewModel: MomoAppViewModel) : (ChatMessage) -> Unit {
  fun deleteMessage(message: ChatMessage) {
    viewModel.deleteMessage(message.id)
  }

  override fun invoke(message: ChatMessage) {
    deleteMessage(message)
  }
}
