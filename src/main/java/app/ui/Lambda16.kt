/*
 * Emits one vertical Spacer of AppDimens.spacingLarge() height within a lazy list item, the same
 * gap as Lambda3, through MomoAppLambdas.lambda16.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda16 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingLarge()))
    }
}
