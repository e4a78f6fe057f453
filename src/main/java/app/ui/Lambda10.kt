/*
 * Draws a single Spacer with AppDimens.spacingXXLarge() height inside a lazy list item;
 * MomoAppLambdas.lambda10 is its only caller shown.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

// spacer
internal object Lambda10 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
