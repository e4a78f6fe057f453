package app.chat.compose

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager

/** Holds [content]; a tap that nothing inside takes clears the focus, closing the keyboard. */
@Composable
fun HideKeyboardOnTap(modifier: Modifier, content: @Composable () -> Unit) {
    val focusManager = LocalFocusManager.current
    Box(modifier.pointerInput(focusManager) { detectTapGestures(onTap = { focusManager.clearFocus() }) }) {
        content()
    }
}
