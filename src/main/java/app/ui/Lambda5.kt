package app.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.Gap
import theme.AppDimens

internal object Lambda5 {
    @Composable
    fun LazyItemScope.content() {
        // Gap sized by spacingTiny(). Only this item uses the smallest step.
        Gap(Modifier.height(AppDimens.spacingTiny()))
    }
}
