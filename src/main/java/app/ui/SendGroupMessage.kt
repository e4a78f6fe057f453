/*
 * Asks the view model to speak a captured message's content, passing a tag such as group-42 for
 * message id 42.
 */
package app.ui

import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SendGroupMessage(
    private val model: MomoAppViewModel,
    private val message: ConversationMessage
) : () -> Unit {

    fun speakGroupMessage() {
        model.speakText(message.content, "group-${message.id}")
    }

    override fun invoke() {
        speakGroupMessage()
    }
}
