package app.chat.compose

import I.r0_2
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.velsaren.momo.domain.ChatMessage
import i0.a_2
import i0.b_2

// Long press toggles the selection state with haptic feedback; tap confirms and clears it.
internal suspend fun PointerInputScope.MessageActionHandler(
    sink: a_2,
    selectedState: r0_2<Boolean>,
    onConfirm: () -> Unit,
    selectedId: String?,
    message: ChatMessage,
    onOtherMessage: () -> Unit,
) {
    detectTapGestures(
        onLongPress = { toggleSelection(sink, selectedState) },
        onTap = { handleMessageAction(onConfirm, selectedId, message, onOtherMessage, selectedState) },
    )
}

/**
 * Each long press flips the state, so a second long press deselects.
 */
private fun toggleSelection(sink: a_2, selectedState: r0_2<Boolean>) {
    selectedState.value = !selectedState.value // Toggle the selection state
    sink.a(b_2.a.a()) // Haptic feedback
}

private fun handleMessageAction(
    onConfirm: () -> Unit,
    selectedId: String?,
    message: ChatMessage,
    onOtherMessage: () -> Unit,
    selectedState: r0_2<Boolean>,
) {
    // onConfirm runs on every tap, before the other-message check and before the selection is
    // cleared.
    onConfirm()
    // With a null selectedId, or when the tapped message is the selected one, onOtherMessage is
    // skipped.
    if (selectedId != null && selectedId != message.id) {
        onOtherMessage() // Another message is currently selected
    }
    selectedState.value = false // Clear the selection state
}
