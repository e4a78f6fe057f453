/*
 * Renders a single AppDimens.spacingXLarge() Spacer in a lazy list item, the same as Lambda6 to
 * Lambda8, through MomoAppLambdas.lambda9.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda9 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXLarge()))
    }
}
