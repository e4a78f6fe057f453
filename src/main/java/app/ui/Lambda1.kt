/*
 * Emits one vertical Spacer whose height is AppDimens.spacingSmall(), as lazy list item content;
 * MomoAppLambdas.lambda1 calls it.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

// item { spacer }
internal object Lambda1 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingSmall()))
    }
}
