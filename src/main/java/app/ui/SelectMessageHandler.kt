/*
 * A message callback that deletes the given message through the view model, passing only its id.
 */
package app.ui

import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SelectMessageHandler(
    private val model: MomoAppViewModel
) : (ConversationMessage) -> Unit {

    fun deleteMessage(message: ConversationMessage) {
        model.deleteMessage(message.id)
    }

    override fun invoke(message: ConversationMessage) {
        deleteMessage(message)
    }
}
