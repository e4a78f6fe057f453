/*
 * Renders one conversation turn in a lazy list as a collapsible preview bubble, aligned right when
 * the turn has a user message and left otherwise. Tapping the bubble runs a TurnToggleAction built
 * from the shared selection state. When this turn's id matches selectedId, the preview shows in
 * full and the assistant items expand beneath it. In that expanded list, process items go to
 * ChatMessageBubble, while plain messages go to renderMessage along with selection, pending and
 * draft flags read from the screen state and view model.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.velsaren.momo.domain.Turn
import com.velsaren.momo.viewmodel.ChatScreenState
import com.velsaren.momo.viewmodel.MessageItem
import com.velsaren.momo.viewmodel.MomoAppViewModel

class TurnItemContent(
    val turns: List<Turn>,
    val selectedId: String?,
    val clearTarget: () -> Unit,
    val selectedState: MutableState<String?>,
    val colors: AppColors,
    val model: MomoAppViewModel,
    val screenState: ChatScreenState,
    val homeUser: MessageItem,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val turn = turns[index]
        // The id falls back from the user message id, to the first assistant item's id, then to a
        // fixed placeholder. Turns with neither id share that placeholder, so selecting one of
        // them marks all of them selected.
        val turnId = turn.userMessage?.id ?: turn.assistantItems.firstOrNull()?.id ?: "turn-empty"
        val selected = selectedId == turnId
        // The keys include selected, so the toggle action is rebuilt whenever this turn's
        // selection flips, and it always carries the current flag.
        val onToggle = remember(clearTarget, selectedState, selected, turnId) {
            TurnToggleAction(clearTarget, selectedState, selected, turnId)
        }
        // Preview text uses the trimmed user text if it is not blank. Otherwise it uses the first
        // assistant item's trimmed text, cut to 80 characters. With no assistant items, it falls
        // back to a fixed label. A blank assistant text still counts and shows empty.
        val preview = turn.userMessage?.text?.trim()?.takeIf { it.isNotBlank() }
            ?: turn.assistantItems.firstOrNull()?.text?.trim()?.take(80)
            ?: "新会话"
        val hasUser = turn.userMessage != null
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppSpacing.rowTopPadding)
                .padding(horizontal = 10.dp),
            horizontalArrangement = if (hasUser) Arrangement.End else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Width is capped at 340dp. Only user turns get the tinted fill and the stronger
            // border. Because clickable comes before padding, the whole padded bubble responds to
            // taps.
            Row(
                modifier = Modifier
                    .widthIn(max = 340.dp)
                    .clip(RoundedCornerShape(AppRadius.bubble))
                    .background(if (hasUser) colors.accentPrimary.copy(alpha = 0.14f) else Color.Transparent)
                    .border(
                        1.dp,
                        if (hasUser) colors.accentPrimary.copy(alpha = 0.45f) else colors.borderDefault,
                        RoundedCornerShape(AppRadius.bubble),
                    )
                    .clickable { onToggle() }
                    .padding(horizontal = AppSpacing.horizontalPadding, vertical = 9.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight with fill = false lets the text shrink to leave room for the arrow
                // without stretching across the row. A collapsed bubble shows one ellipsized line,
                // and a selected one shows every line.
                Text(
                    text = preview,
                    modifier = Modifier.weight(1f, fill = false),
                    color = if (hasUser) colors.accentPrimary else colors.textMuted,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (selected) Int.MAX_VALUE else 1,
                    style = resolveTextStyle(AppTypography.body.copy(lineHeight = 19.sp)),
                )
                Spacer(modifier = Modifier.width(AppSpacing.smallGap))
                Text(
                    text = if (selected) "▾" else "▸",
                    color = if (hasUser) colors.accentPrimary else colors.textMuted,
                    style = resolveTextStyle(AppTypography.label),
                )
            }
        }
        if (selected) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
            ) {
                // Index of the last plain (non-process) message shown so far.
                var lastTextIndex = -1
                turn.assistantItems.forEachIndexed { index, item ->
                    if (item.processType != null) {
                        ChatMessageBubble(item, colors)
                    } else {
                        // A plain message is compact when an earlier plain message exists, even if
                        // process items come between them. For example, [text, process, text]
                        // gives a 10dp gap, then a 4dp gap.
                        val compact = lastTextIndex >= 0 && turn.assistantItems[lastTextIndex].processType == null
                        val isLastItem = index == turn.assistantItems.lastIndex
                        // Only the last assistant item can stream, and only while the turn is
                        // streaming. If that last item is a process item, no plain message
                        // streams.
                        val streaming = turn.isStreaming && isLastItem
                        Spacer(modifier = Modifier.height(if (compact) 4.dp else 10.dp))
                        Box {
                            // The name falls back from the display name to the user id, and is
                            // null when there is no current user.
                            val displayName = homeUser.currentUser?.displayName ?: homeUser.currentUser?.id
                            // The draft callback is passed only when the draft text is not blank,
                            // and null otherwise.
                            renderMessage(
                                item,
                                colors,
                                model::selectMessage,
                                streaming,
                                screenState.activeMessageId == item.id,
                                screenState.activeMessageId,
                                model::clearSelection,
                                displayName,
                                emptyList(),
                                compact,
                                screenState.pendingMessageId == item.id,
                                screenState.isPending,
                                screenState.draftText.takeIf { it.isNotBlank() }?.let { model::applyDraft },
                            )
                        }
                        lastTextIndex = index
                    }
                }
                Spacer(modifier = Modifier.height(AppSpacing.smallGap))
            }
        }
        // Every turn ends with this gap, whether it is expanded or collapsed.
        Spacer(modifier = Modifier.height(AppSpacing.itemGap))
    }
}
