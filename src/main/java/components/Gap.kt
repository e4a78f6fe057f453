package components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** An empty space sized by [modifier]. */
@Composable
fun Gap(modifier: Modifier) {
    Spacer(modifier)
}
