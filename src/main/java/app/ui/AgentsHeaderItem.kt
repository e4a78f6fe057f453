/*
 * Renders the fixed "AGENTS" section label that sits above the agent rows in a lazy list, styled
 * from the supplied theme.
 */
package app.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

class AgentsHeaderItem(private val theme: MomoTheme) {
    @Composable
    fun renderHeader(item: LazyItemScope) {
        // Padding is uneven: a large start inset, medium space above and only a small gap below,
        // so the label sits close to the rows it heads.
        val padded = Modifier.padding(start = MomoSpacing.large, top = MomoSpacing.medium, bottom = MomoSpacing.xSmall)
        val textStyle = labelTextStyle(9, theme.textPrimary.copy(alpha = 0.7f), FontWeight.Medium)

        Text(text = "AGENTS", modifier = padded, color = theme.textPrimary, style = textStyle)
    }
}
