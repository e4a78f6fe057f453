/*
 * Shows one conversation's messages with a send field below them. On every composition, deleted
 * messages are filtered out and the rest are sorted by time. Each remaining message is drawn
 * either as a process-step chip or as a chat bubble, with the current user's own messages on the
 * user side. The list scrolls to the end whenever the number of messages changes. Sending,
 * speaking, stopping and deleting all go to the model, and the draft is the only state kept here.
 */
package app.chat.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import app.ui.ChatMessageBubble
import app.ui.GroupChatItems
import app.ui.MemberNameItem
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.SelectMessageHandler
import app.ui.SendGroupMessage
import app.ui.appTextStyle
import com.velsaren.momo.data.parseBackendTimeMillis
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.ProcessStep
import com.velsaren.momo.viewmodel.isConversationMessageVisible
import com.velsaren.momo.viewmodel.sortConversationMessagesByTime

/**
 * A group or direct chat: its messages in time order (others' under their names, process steps as
 * chips), read aloud, deleted (own ones, after a long press), and a field to send; ⓘ shows members.
 */
@Composable
fun GroupChat(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // Each message's sender id is compared with this to decide whose side its bubble is drawn on.
    val me = state.currentUser?.id
    // The list is rebuilt on every recomposition, so a message added to the deleted ids disappears
    // on the next one.
    val messages = sortConversationMessagesByTime(
        state.conversationMessages.filter { isConversationMessageVisible(0, state.deletedConversationMessageIds, it) },
    )
    var draft by remember { mutableStateOf("") }
    val listState = rememberLazyListState()
    // The effect is keyed on the count, so it runs when a message is added or removed, not when
    // one changes in place. When there are messages, it animates to the last index.
    LaunchedEffect(messages.size) { if (messages.isNotEmpty()) listState.animateScrollToItem(messages.lastIndex) }
    Column(Modifier.fillMaxSize()) {
        ChatTopBar(state.currentConversation?.name?.ifBlank { null } ?: "聊天", theme,
            onBack = { navigateToParentScreen(model, state.screen) }, action = "成员") { model.openGroupInfo() }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), listState, verticalArrangement = Arrangement.spacedBy(MomoSpacing.small)) {
            if (messages.isEmpty()) item {
                Text("还没有消息，说点什么吧", Modifier.fillMaxWidth().padding(MomoSpacing.large), color = theme.textMuted,
                    textAlign = TextAlign.Center, style = appTextStyle(MomoTypography.caption))
            }
            items(messages.size) { index ->
                val message = messages[index]
                val mine = message.senderId == me
                if (message.processType != null) {
                    // A message with a process type becomes a one-step chip holding its content,
                    // never a bubble, and gets no name above it.
                    Box(Modifier.padding(horizontal = MomoSpacing.large)) { GroupChatItems(listOf(ProcessStep(message.content)), theme)(this@items) }
                } else {
                    // Another sender's name is shown only on the first message of a run from that
                    // sender, and always on the first item, because the previous item is then
                    // null. For example, A, A, B from others shows a name above the first A and
                    // above B. The previous item is checked whatever kind it is, so a chip from A
                    // between two of A's messages does not restart the run.
                    if (!mine && messages.getOrNull(index - 1)?.senderId != message.senderId) {
                        with(MemberNameItem(theme, message.senderName.ifBlank { message.senderId })) { renderMember() }
                    }
                    // The message is rebuilt as a ChatMessage: its id becomes a string, the author
                    // is User for own messages and Momo for others, and the creation time is
                    // parsed to milliseconds. Only own messages get a delete callback.
                    ChatMessageBubble(
                        ChatMessage(message.id.toString(), if (mine) MessageAuthor.User else MessageAuthor.Momo, message.content,
                            createdAtMillis = parseBackendTimeMillis(message.createdAt)),
                        theme,
                        onSpeak = { SendGroupMessage(model, message)() },
                        onStopSpeaking = model::stopSpeaking,
                        onDelete = if (mine) { _ -> SelectMessageHandler(model)(message) } else null,
                    )
                }
            }
        }
        Row(Modifier.fillMaxWidth().padding(MomoSpacing.small), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(draft, { draft = it }, Modifier.weight(1f).testTag("group-input"),
                placeholder = { Text("发消息…") }, maxLines = 4, colors = chatFieldColors(theme))
            Spacer(Modifier.width(MomoSpacing.small))
            // The button is disabled while the draft is blank. Sending clears the draft right
            // after the call, whatever the outcome of the send.
            Button(
                onClick = { model.sendConversationMessage(draft); draft = "" },
                enabled = draft.isNotBlank(),
                colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White),
            ) { Text("发送", style = appTextStyle(MomoTypography.button())) }
        }
    }
}
