package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DualActionCoroutine(
    private val state: HapticFeedback,
    private val onDragStart: () -> Unit,
    private val onDragEnd: () -> Unit,
) {
    /**
     * Suspends inside the pointer input scope until the gesture detector is cancelled, running one
     * callback per long press or tap.
     */
    suspend fun createAndInvoke(scope: PointerInputScope) {
        // A long press gives haptic feedback before its callback; a tap only runs its callback.
        scope.detectTapGestures(
            onLongPress = {
                state.performHapticFeedback(HapticFeedbackType.LongPress)
                onDragStart()
            },
            onTap = {
                onDragEnd()
            },
        )
    }
}
