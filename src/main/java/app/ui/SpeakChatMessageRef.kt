/*
 * Adapts viewModel.speakChatMessage into a (ChatMessage) -> Unit callback, passing the whole
 * message rather than its id.
 */
package app.ui

import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 朗读消息回调适配器
 * Speak message callback adapter
 */
class SpeakChatMessageRef(private val viewModel: MomoAppViewModel) : (ChatMessage) -> Unit {
  fun speakMessage(message: ChatMessage) {
    viewModel.speakChatMessage(message)
  }

  override fun invoke(message: ChatMessage) {
    speakMessage(message)
  }
}
