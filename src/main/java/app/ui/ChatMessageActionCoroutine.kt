package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import com.velsaren.momo.domain.ChatMessage

internal class ChatMessageActionCoroutine(
    private val state: HapticFeedback,
    private val pending: MutableState<Boolean>,
    private val onSend: () -> Unit,
    private val text: String?,
    private val message: ChatMessage,
    private val onMismatch: () -> Unit,
) {
    /**
     * Suspends detecting gestures; a long press flips the pending flag, while a tap sends and
     * always clears it.
     */
    suspend fun createAndInvoke(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = {
                // Long press toggles the pending flag
                pending.value = !pending.value
                state.performHapticFeedback(HapticFeedbackType.LongPress)
            },
            onTap = {
                onSend()
                if (text != null && text != message.id) {
                    // Called only when text is set and differs from the message id; a null text
                    // never triggers it.
                    onMismatch()
                }
                pending.value = false
            },
        )
    }
}
