/*
 * Zero-argument callback that gives long-press haptic feedback, then either empties the text state
 * or restores it to the original string, depending on the clear flag.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

internal class ClearFieldAction(
    private val haptics: HapticFeedback,
    private val text: MutableState<String>,
    private val clear: Boolean,
    private val original: String
) : () -> Unit {
    fun clearField() {
        haptics.performHapticFeedback(HapticFeedbackType.LongPress)
        text.value = if (clear) "" else original
    }

    override operator fun invoke() {
        clearField()
    }
}
