package app.ui

import androidx.compose.foundation.layout.d_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.Gap
import theme.AppDimens

internal object Lambda5 {
    @Composable
    fun LazyItemScope.content() {
        // Gap sized by spacingTiny(). Only this item uses the smallest step.
        Gap(d_2.i(Modifier, AppDimens.spacingTiny()))
    }
}
