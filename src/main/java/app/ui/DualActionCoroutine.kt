package app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.PointerInputScope

internal class DualActionCoroutine(
    private val haptics: HapticFeedback,
    private val onLongPress: () -> Unit,
    private val onTap: () -> Unit,
) {
    /**
     * Suspends inside the pointer input scope until the gesture detector is cancelled, running one
     * callback per long press or tap.
     */
    suspend fun detectGestures(scope: PointerInputScope) {
        // A long press gives haptic feedback before its callback; a tap only runs its callback.
        scope.detectTapGestures(
            onLongPress = {
                haptics.performHapticFeedback(HapticFeedbackType.LongPress)
                onLongPress()
            },
            onTap = {
                onTap()
            },
        )
    }
}
