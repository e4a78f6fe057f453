/*
 * Renders the contacts section title as a lazy list item, in muted text with the section-title
 * style.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ContactsHeaderItem(private val theme: MomoTheme) {
    @Composable
    internal fun LazyItemScope.renderHeader() {
        Text(
            text = "通讯录",
            modifier = Modifier.padding(
                start = AppDimens.horizontalPadding(),
                top = AppDimens.smallSpacing(),
                bottom = AppDimens.smallSpacing(),
            ),
            color = theme.textMuted,
            style = appTextStyle(ChatListTypography.sectionTitle()),
        )
    }
}
