package app.ui

import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SelectMessageHandler(
    private val model: MomoAppViewModel
) : (ConversationMessage) -> Unit {

    fun selectMessage(m: ConversationMessage) {
        // The handler gets the whole message but passes only its id to the model.
        model.deleteMessage(m.id)
    }

    override fun invoke(p1: ConversationMessage) {
        selectMessage(p1)
    }
}
