/*
 * Renders one member's name as a lazy list item, semibold at size 10, in the primary accent color.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

internal class MemberNameItem(
    private val theme: MomoTheme,
    private val name: String,
) {
    @Composable
    internal fun LazyItemScope.renderMember() {
        Text(
            text = name,
            modifier = Modifier.padding(start = AppDimens.horizontalPadding(), top = AppDimens.smallSpacing(), bottom = AppDimens.tinySpacing()),
            color = theme.accentPrimary,
            style = textStyleOf(10, theme.accentPrimary, FontWeight.SemiBold),
        )
    }
}
