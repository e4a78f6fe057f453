/*
 * Puts one Spacer of AppDimens.spacingXXLarge() height into a lazy list item, reached through the
 * stored lambda MomoAppLambdas.lambda11.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda11 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
