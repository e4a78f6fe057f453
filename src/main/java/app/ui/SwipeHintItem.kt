/*
 * Draws the dismissible hint row that tells users chats can be deleted by swiping left or by
 * long-pressing them. A tinted bubble holding the hint text takes the free width, and a close mark
 * sits at the right edge. Tapping the mark calls the view model's dismissSwipeHint. The view model
 * is held only for that call, and all colours are taken from the theme.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SwipeHintItem(
    private val theme: MomoTheme,
    private val model: MomoAppViewModel
) {
    @Composable
    fun renderHint(item: LazyItemScope) {
        // SpaceBetween together with the bubble's weight pushes the close mark to the far end, and
        // vertical centering keeps the two lines of different text styles aligned.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.xSmall),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinted hint bubble taking the remaining width next to the close button
            Box(
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(MomoRadius.card))
                    .background(theme.accent.copy(alpha = 0.1f))
                    .border(0.5.dp, theme.accent.copy(alpha = 0.28f), RoundedCornerShape(MomoRadius.card))
                    .padding(horizontal = MomoSpacing.medium, vertical = MomoSpacing.small)
            ) {
                // The hint uses the secondary text colour and the caption style, so it reads as
                // less prominent than the row content around it.
                Text(
                    "💡 左滑或长按聊天可删除",
                    color = theme.textSecondary,
                    style = appTextStyle(MomoTypography.caption)
                )
            }
            // clickable is applied before padding, so the padded area also counts as part of the
            // tap target and the small glyph is easier to hit.
            Text(
                "×",
                modifier = Modifier.clickable { model.dismissSwipeHint() }
                    .padding(horizontal = MomoSpacing.small, vertical = MomoSpacing.xSmall),
                color = theme.textPrimary,
                style = appTextStyle(MomoTypography.body)
            )
        }
    }
}
