/*
 * Adds one Spacer sized by AppDimens.spacingXXLarge() to a lazy list item; callers reach it
 * through MomoAppLambdas.lambda14, not directly.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda14 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
