package app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * Maps the shared back handler onto the platform BackHandler.
 */
@Composable
actual fun AppBackHandler(enabled: Boolean, onBack: () -> Unit) {
    BackHandler(enabled = enabled, onBack = onBack)
}
