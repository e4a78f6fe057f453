package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope
import com.velsaren.momo.domain.ChatMessage

internal class ChatMessageActionCoroutine(
    private val haptics: HapticFeedback,
    private val selected: MutableState<Boolean>,
    private val onClick: () -> Unit,
    private val selectedMessageId: String?,
    private val message: ChatMessage,
    private val onOtherMessageSelected: () -> Unit,
) {
    /**
     * Suspends detecting gestures; a long press flips the selected flag, while a tap clicks and
     * always clears it.
     */
    suspend fun detectGestures(scope: PointerInputScope) {
        scope.detectTapGestures(
            onLongPress = {
                // Long press toggles the selected flag
                selected.value = !selected.value
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
            },
            onTap = {
                onClick()
                if (selectedMessageId != null && selectedMessageId != message.id) {
                    // Called only when another message is selected; with none selected it is
                    // never called.
                    onOtherMessageSelected()
                }
                selected.value = false
            },
        )
    }
}
