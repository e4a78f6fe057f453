package app.chat.compose

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import q.f_2

/**
 * listState is unused here. It is declared only to match the common expect signature.
 */
@Composable
actual fun VerticalScrollbar(
    listState: LazyListState
) {
    // No scrollbar is drawn on Android.
}
