/*
 * Two composables fill a lazy-list placeholder slot. Each picks between a centred hint text and a
 * skeleton by reading isLoaded from the ChatUiState given at construction. renderAssistantsEmpty
 * is a LazyItemScope extension, so it is called inside an item block. renderEmpty takes the scope
 * as a parameter instead. Both take their colours from the MomoTheme held by the instance, so the
 * state and theme stay fixed for the life of the object.
 */
package app.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.ChatUiState

/**
 * Renders the list slot shown when there are no sessions to list: a text hint once the state
 * reports loaded, otherwise a loading skeleton.
 */
internal class EmptyStateItem(
    private val state: ChatUiState,
    private val theme: MomoTheme
) {
    /**
     * The loaded branch is a 56dp-high slot with a muted caption, and the loading branch stacks
     * skeleton rows shaped like assistant entries.
     */
    @Composable
    fun LazyItemScope.renderAssistantsEmpty() {
        // Only isLoaded picks the branch, so any state still loading shows the skeleton rather than
        // real rows.
        if (state.isLoaded) {
            // 空状态：居中提示
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = "暂无小莫",
                    color = theme.textMuted,
                    style = appTextStyle(MomoTypography.Caption)
                )
            }
        } else {
            // 骨架占位
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MomoSpacing.ScreenPadding)
            ) {
                // Two rows are drawn. Height comes before padding in the modifier chain, so the Sm
                // padding sits inside each 64dp row and the skeleton is 2 × 64 = 128dp tall.
                for (i in 0 until 2) {
                    // 头像 44dp + 两行文字
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(64.dp)
                            .padding(vertical = MomoSpacing.Sm),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // 头像骨架
                        SkeletonBlock(44.dp, 44.dp, theme, MessageShapes.Circle)
                        Spacer(modifier = Modifier.width(MomoSpacing.Md))
                        Column {
                            // 标题骨架
                            SkeletonBlock(104.dp + 26.dp * i, 14.dp, theme)
                            Spacer(modifier = Modifier.height(MomoSpacing.Xs))
                            // 预览骨架
                            SkeletonBlock(150.dp, 10.dp, theme)
                        }
                    }
                }
            }
        }
    }

    /**
     * This slot is 80dp high, taller than the assistants slot, and its hint uses textPrimary
     * rather than the muted colour.
     */
    @Composable
    fun renderEmpty(item: LazyItemScope) {
        if (state.isLoaded) {
            Box(
                modifier = Modifier.fillMaxWidth().height(80.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "还没有会话，点右上角 + 创建",
                    color = theme.textPrimary,
                    style = appTextStyle(MomoTypography.caption)
                )
            }
        } else {
            // While loading, the slot shows ConversationListPlaceholder instead of
            // the prompt.
            ConversationListPlaceholder(theme = theme)
        }
    }
}
