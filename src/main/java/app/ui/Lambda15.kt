/*
 * Composes a single Spacer of AppDimens.spacingXXLarge() height as item content, identical to
 * Lambda14, and is invoked by MomoAppLambdas.lambda15.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda15 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
