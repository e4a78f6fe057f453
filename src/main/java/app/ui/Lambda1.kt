package app.ui

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.Gap
import theme.AppDimens

// item { spacer }
internal object Lambda1 {
    @Composable
    fun LazyItemScope.content() {
        // Gap sized by spacingSmall(). Lambda4 and Lambda17 use the same size.
        Gap(Modifier.height(AppDimens.spacingSmall()))
    }
}
