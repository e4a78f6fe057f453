/*
 * Renders a fixed placeholder caption as a lazy list item, centered in a full-width box, in muted
 * text with the caption style.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class EmptyMembersItem(private val theme: MomoTheme) {
    @Composable
    internal fun LazyItemScope.renderEmpty() {
        // The box has a fixed 80 dp height, so the row keeps that height whatever the text
        // measures, and Alignment.Center places the caption in its middle both ways.
        Box(
            modifier = Modifier.fillMaxWidth().height(80.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "暂无成员",
                color = theme.textMuted,
                style = appTextStyle(ChatListTypography.caption())
            )
        }
    }
}
