package app.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.Gap
import theme.AppDimens

internal object Lambda15 {
    @Composable
    fun LazyItemScope.content() {
        // Gap sized by spacingXXLarge(). It is the last item using this largest step.
        Gap(Modifier.height(AppDimens.spacingXXLarge()))
    }
}
