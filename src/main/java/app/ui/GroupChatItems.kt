package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.velsaren.momo.viewmodel.ProcessStep

/**
 * The process steps of a group chat reply as one row of chips, as `item { GroupChatItems(steps, theme)(this) }`.
 */
class GroupChatItems(
    private val steps: List<ProcessStep>,
    private val theme: MomoTheme
) {

    @Composable
    private fun renderGroupChatItems() {
        // Chips are spaced by the shared item spacing, applied between children of the row.
        Row(horizontalArrangement = Arrangement.spacedBy(MomoSpacing.itemSpacing)) {
            // One chip per step in list order; an empty list leaves an empty row.
            for (step in steps) {
                stepChip(step.content, theme)
            }
        }
    }

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        renderGroupChatItems()
    }
}
