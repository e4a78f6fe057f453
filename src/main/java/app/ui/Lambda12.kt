/*
 * Renders a vertical gap of AppDimens.spacingXXLarge() as a lazy item's content;
 * MomoAppLambdas.lambda12 wraps this extension for callers.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

// spacer
internal object Lambda12 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
