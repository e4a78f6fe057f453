/*
 * Composes one Spacer whose height is AppDimens.spacingXXLarge() in the receiver's lazy item;
 * MomoAppLambdas.lambda2 wraps it so it can be passed as content.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

// item { spacer }
internal object Lambda2 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
