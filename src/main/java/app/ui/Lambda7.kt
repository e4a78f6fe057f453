/*
 * Composes a Spacer of AppDimens.spacingXLarge() height as lazy item content, identical to
 * Lambda6, and is called through MomoAppLambdas.lambda7.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda7 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXLarge()))
    }
}
