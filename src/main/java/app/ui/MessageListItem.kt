/*
 * Draws one row of the chat list for a given index, either as a process bubble or as a normal chat
 * bubble. Spacing above each bubble depends on the previous message's author. Streaming, selection
 * and highlight flags come from the screen state, and speak, stop, click and delete actions go to
 * the view model.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.viewmodel.ChatScreenState
import com.velsaren.momo.viewmodel.MessageItem
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 聊天消息列表项组件
 */
class MessageListItem(
    private val messages: List<ChatMessage>,
    private val state: ChatScreenState,
    private val theme: MomoTheme,
    private val model: MomoAppViewModel,
    private val homeUser: MessageItem
) {

    /**
     * Called per index by the lazy list; index must be valid for both the messages list and
     * state.messages.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val message = messages[index]
        // Example: while streaming with 5 entries in state.messages, only a Momo message at index
        // 4 gets the streaming flag.
        val isLastMessage = state.isStreaming && message.author == MessageAuthor.Momo && index == state.messages.size - 1
        // Example: Momo at index 3 following Momo at index 2 is consecutive; the first Momo reply
        // after a user message is not.
        val isConsecutive = index > 0 && message.author == MessageAuthor.Momo && state.messages[index - 1].author == MessageAuthor.Momo

        // Messages with a process type skip the spacing logic and are drawn in a padded box.
        if (message.processType != null) {
            Box(
                modifier = Modifier.padding(horizontal = 10.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                ProcessMessageBubble(
                    message = message,
                    theme = theme,
                )
            }
        } else {
            // True for non-consecutive user messages, the first row, or any message directly after
            // a user message.
            val addTopPadding = !isConsecutive && (message.author == MessageAuthor.User || index == 0 || state.messages[index - 1].author == MessageAuthor.User)
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Example: a consecutive Momo reply gets 4dp and a user message gets 16dp; 10dp is
                // left for non-user messages whose previous author is neither User nor Momo.
                Spacer(modifier = Modifier.height(if (isConsecutive) 4.dp else if (addTopPadding) 16.dp else 10.dp))
                Box(
                    modifier = Modifier,
                    contentAlignment = Alignment.TopStart,
                ) {
                     // Click handling is attached only while highlight text is non-blank, and the
                     // display name falls back to the home user's id when no display name is set.
                     ChatMessageBubble(
                        message = message,
                        theme = theme,
                        onSpeak = model::speakMessage,
                        isStreaming = isLastMessage,
                        isSelected = state.selectedMessageId == message.id,
                        state.selectedMessageId,
                        onStopSpeaking = model::stopSpeaking,
                        displayName = homeUser.user?.displayName ?: homeUser.user?.id,
                        attachments = model.extractAttachments(message),
                        compactTopCorners = isConsecutive,
                        isHighlighted = state.highlightedMessageId == message.id,
                        false,
                        onMessageClick = if (state.highlightText.isNotBlank()) model::onMessageClick else null,
                        onDelete = ChatMessageSelector(model),
                    )
                }
            }
        }
    }
}
