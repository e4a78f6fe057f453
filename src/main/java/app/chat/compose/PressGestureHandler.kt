/*
 * Pointer-input helper that maps long press and tap to the supplied callbacks, sending b_2.a.a()
 * to sink before afterAction on long press.
 */
package app.chat.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import i0.a_2
import i0.b_2

// Long press gives haptic feedback and runs afterAction; tap runs cancelAction.
internal suspend fun PointerInputScope.LongPressGestureComponent(
    sink: a_2,
    afterAction: () -> Unit,
    cancelAction: () -> Unit,
) = detectTapGestures(
    onLongPress = { launchAndRun(sink, afterAction) },
    onTap = { invokeAction(cancelAction) },
)

private fun launchAndRun(
    sink: a_2,
    afterAction: () -> Unit,
) {
    // Sent before afterAction, so the feedback fires even if afterAction throws.
    sink.a(b_2.a.a())
    afterAction()
}

private fun invokeAction(action: () -> Unit) {
    action()
}
