/*
 * Passes each ChatMessage it receives to the view model's speakChatMessage, as a (ChatMessage) ->
 * Unit callback.
 */
package app.ui

import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SpeakChatMessageFunction(private val model: MomoAppViewModel) : (ChatMessage) -> Unit {
    fun speakMessage(message: ChatMessage) {
        model.speakChatMessage(message)
    }

    override fun invoke(message: ChatMessage) = speakMessage(message)
}
