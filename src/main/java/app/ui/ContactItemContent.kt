/*
 * Renders one directory entry as a rounded, bordered card whose click action opens a direct chat
 * with that entry's id. The Box draws the card's frame, and bindDirectoryEntry fills it with the
 * entry, colors and click action.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.UserDirectoryEntry
import com.velsaren.momo.viewmodel.MomoAppViewModel

class ContactItemContent(
    val colors: AppColors,
    val entry: UserDirectoryEntry,
    val model: MomoAppViewModel,
) {
    @Composable
    fun renderItem() {
        // One shape feeds both clip and border, so the fill and the outline share the same
        // corners.
        val shape = RoundedCornerShape(16.dp)
        // Padding comes before clip and background, so the spacing stays outside the card and
        // separates it from neighbouring rows.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppSpacing.horizontalPadding, vertical = AppSpacing.itemGap)
                .clip(shape)
                .background(colors.bgSecondary)
                .border(1.dp, colors.borderDefault, shape),
        ) {
            // Keyed on model and entry, so the action object is rebuilt only when one of them
            // changes, not on every recomposition.
            val onClick = remember(model, entry) { ContactItemDeleteAction(model, entry) }
            bindDirectoryEntry(entry, colors, onClick)
        }
    }
}
