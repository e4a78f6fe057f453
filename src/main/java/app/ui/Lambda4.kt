/*
 * Emits one vertical gap of AppDimens.spacingSmall() in a LazyItemScope, the same as Lambda1,
 * which MomoAppLambdas.lambda4 exposes to callers.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

// spacer
internal object Lambda4 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingSmall()))
    }
}
