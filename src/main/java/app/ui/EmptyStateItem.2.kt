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
import com.velsaren.momo.viewmodel.ChatUiState

/**
 * Renders the list's empty slot: a fixed-height prompt when there are no conversations, otherwise
 * a placeholder.
 */
class EmptyStateItem(
    private val state: ChatUiState,
    private val theme: MomoTheme
) {
    @Composable
    fun renderEmpty(item: LazyItemScope) {
        val themeRef = theme
        val stateRef = state

        // The height is fixed at 80dp so the prompt occupies a stable slot rather than collapsing
        // to the text height.
        if (stateRef.isEmpty()) {
            val modifier = Modifier
            val filledModifier = modifier.fillMaxWidth()
            val heightModifier = filledModifier.height(80.dp)

            Box(
                modifier = heightModifier,
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "还没有会话，点右上角 + 创建",
                    color = themeRef.textPrimary,
                    style = MomoTypography.caption.wrapModifier()
                )
            }
        } else {
            // When the state is not empty, the slot shows ConversationListPlaceholder instead of
            // the prompt.
            ConversationListPlaceholder(theme = themeRef)
        }
    }
}
