/*
 * Renders the fixed section title for the profile list in the theme's secondary ink, padded to
 * line up with the page edge. invoke forwards to the LazyItemScope extension.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ProfileTitleItem(
    private val theme: MomoTheme,
) {
    @Composable
    private fun LazyItemScope.renderTitle() {
        Text(
            "我的小莫 / 分身",
            Modifier.padding(start = AppDimens.pagePadding, top = AppDimens.pagePadding, bottom = AppDimens.itemGap),
            color = theme.inkSecondary,
            style = resolveTextStyle(MomoTypography.sectionTitle),
        )
    }

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderTitle()
    }
}
