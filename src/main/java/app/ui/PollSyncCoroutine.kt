package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class PollSyncCoroutine(
    private val model: MomoAppViewModel,
    private val start: Boolean,
    private val dragOffset: MutableState<Float>,
) {
    /**
     * Tracks one pointer gesture: accumulates its movement into dragOffset, reports each total, and
     * resets dragOffset to zero at start and end.
     */
    internal suspend operator fun AwaitPointerEventScope.invoke() {
        // requireUnconsumed = false lets the gesture start even if another handler already
        // consumed the down event.
        val down = awaitFirstDown(requireUnconsumed = false)
        dragOffset.value = 0f
        model.ensureSpeechPermission(start)
        var next = awaitPointerEvent()
        while (true) {
            // Follow the pointer that started the gesture; stop once it is gone.
            val change = next.changes.firstOrNull { it.id == down.id } ?: break
            // The value is a running total since the down event, not a per-event delta.
            dragOffset.value += change.positionChange().y
            model.updateDragOffset(dragOffset.value)
            change.consume()
            // Release ends the drag through finishDrag(); losing the pointer via break above skips
            // finishDrag().
            if (!change.pressed) { model.finishDrag(); break }
            next = awaitPointerEvent()
        }
        dragOffset.value = 0f
    }
}
