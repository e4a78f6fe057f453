package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.positionChange
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class PollSyncCoroutine(
    private val model: MomoAppViewModel,
    private val flag: Boolean,
    private val state: MutableState<Float>,
) {
    /**
     * Tracks one pointer gesture: accumulates its movement into state, reports each total, and
     * resets state to zero at start and end.
     */
    internal suspend operator fun AwaitPointerEventScope.invoke() {
        // requireUnconsumed = false lets the gesture start even if another handler already
        // consumed the down event.
        val snapshot = awaitFirstDown(requireUnconsumed = false)
        state.value = 0f
        model.ensureSpeechPermission(flag)
        var next = awaitPointerEvent()
        while (true) {
            // Follow the pointer that started the gesture; stop once it is gone.
            val match = next.changes.firstOrNull { it.id == snapshot.id } ?: break
            // The value is a running total since the down event, not a per-event delta.
            state.value += match.positionChange().y
            model.updateScrollState(state.value)
            match.consume()
            // Release ends the drag through finishDrag(); losing the pointer via break above skips
            // finishDrag().
            if (!match.pressed) { model.finishDrag(); break }
            next = awaitPointerEvent()
        }
        state.value = 0f
    }
}
