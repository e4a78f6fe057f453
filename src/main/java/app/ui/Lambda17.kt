/*
 * Places a Spacer of AppDimens.spacingSmall() height in a lazy list item, matching Lambda1 and
 * Lambda4, and is called by MomoAppLambdas.lambda17.
 */
package app.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import theme.AppDimens

internal object Lambda17 {
    @Composable
    fun LazyItemScope.content() {
        Spacer(Modifier.height(AppDimens.spacingSmall()))
    }
}
