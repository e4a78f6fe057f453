/*
 * Builds the chat list tab and two pieces the other chat screens share: a top bar and the colours
 * for outlined fields. Deletion runs through a single holder, pending. A long press on a
 * conversation row or a session card stores a PendingChatDeletion in it, the dialog is shown while
 * it is non-null, and closing the dialog sets it back to null. Session cards use a pointer
 * modifier that reads presses in the Initial pass, so a long press fires before the card handles
 * the tap and then swallows the rest of the gesture.
 */
package app.chat.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.ui.AgentsHeaderItem
import app.ui.CancelButtonText
import app.ui.ConfirmButtonText
import app.ui.ConversationRowItem
import app.ui.EmptyStateItem
import app.ui.IndexedSessionItem
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.PendingChatDeletion
import app.ui.SessionLongPressAction
import app.ui.SwipeHintItem
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/**
 * The chat list tab: the swipe hint, the group and direct chats (tap opens, long press asks to
 * delete), then the assistant sessions under AGENTS; "+" starts a group.
 */
@Composable
fun Chats(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // The holder sits outside the list, so a pending request is not lost when its row scrolls
    // away. It is remembered without keys and passed to ConversationRowItem and
    // SessionLongPressAction, which write to it.
    val pending = remember { mutableStateOf<PendingChatDeletion?>(null) }
    val sessions = state.assistantSessions
    Column(Modifier.fillMaxSize()) {
        ChatTopBar("聊天", theme, action = "+") { model.navigateTo(Screen.CreateGroup) }
        LazyColumn(Modifier.fillMaxSize()) {
            if (state.swipeHintVisible) item { SwipeHintItem(theme, model).renderHint(this) }
            // The empty item depends only on the conversation list, so it still shows when there
            // are assistant sessions below it.
            if (state.conversations.isEmpty()) item { EmptyStateItem(state, theme).renderEmpty(this) }
            items(state.conversations.size) { index ->
                val summary = state.conversations[index]
                // A conversation with no entry in the members map gets an empty list rather than
                // null.
                val members = state.conversationMembersByConversationId[summary.id].orEmpty()
                ConversationRowItem(theme, model, summary, state, pending, members).renderRow()
            }
            // The AGENTS header appears only when there is at least one session.
            if (sessions.isNotEmpty()) item { AgentsHeaderItem(theme).renderHeader(this) }
            items(sessions.size) { index ->
                val onLongPress = remember(sessions[index]) { SessionLongPressAction(sessions[index], pending)::selectSession }
                Box(Modifier.longPressFirst(onLongPress)) {
                    with(IndexedSessionItem(sessions, theme, emptyMap(), model)) { renderSessionCard(index) }
                }
            }
        }
    }
    // The dialog is composed after the Column, so it is drawn above the list. onClose clears
    // pending, which removes the dialog on the next composition.
    pending.value?.let { ConfirmChatDeletion(it, theme, model) { pending.value = null } }
}

/**
 * Asks before deleting a chat or session. The server lets only a direct chat's members and a
 * group's owner delete it, so another's group gets a notice instead.
 */
@Composable
private fun ConfirmChatDeletion(request: PendingChatDeletion, theme: MomoStyle, model: MomoAppViewModel, onClose: () -> Unit) {
    // For example, a group request with isDirect false and isOwner false gives allowed false. The
    // title then says the chat cannot be deleted, the confirm button only closes the dialog, and
    // there is no dismiss button.
    val allowed = request.kind == "session" || request.isDirect || request.isOwner
    AlertDialog(
        onDismissRequest = onClose,
        containerColor = theme.cardBackground,
        title = {
            Text(if (allowed) "删除「${request.name}」？" else "无法删除「${request.name}」", color = theme.textPrimary,
                style = appTextStyle(MomoTypography.title))
        },
        text = {
            Text(if (allowed) "删除后不可恢复。" else "只有群主可以删除群聊。", color = theme.textSecondary, style = appTextStyle(MomoTypography.body))
        },
        confirmButton = {
            TextButton(onClick = {
                onClose()
                if (allowed && request.kind == "session") model.deleteSession(request.id)
                else if (allowed) model.deleteConversation(request.id)
            }) { with(ConfirmButtonText(if (allowed) "删除" else "知道了", allowed, theme)) { renderText() } }
        },
        dismissButton = if (!allowed) null else {
            { TextButton(onClick = onClose) { with(CancelButtonText(theme)) { renderText() } } }
        },
    )
}

/** A long press on the row calls [onLongPress] ahead of the row's own tap, which then does not fire. */
private fun Modifier.longPressFirst(onLongPress: () -> Unit) = pointerInput(onLongPress) {
    // Each gesture starts over. The first down is accepted even if a child has already consumed
    // it, and it is read in the Initial pass, so this modifier sees it before the row does.
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        var held = true
        // If the finger lifts or the gesture is cancelled before the long-press timeout, held
        // becomes false and the tap is left to the row. If the timeout runs out first, the block
        // is abandoned and held stays true.
        withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
            waitForUpOrCancellation(PointerEventPass.Initial)
            held = false
        }
        if (held) {
            onLongPress()
            // After onLongPress, every change is consumed in the Initial pass until no pointer is
            // pressed. The row therefore sees the up already consumed, and its own click does not
            // fire.
            do {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { it.consume() }
            } while (event.changes.any { it.pressed })
        }
    }
}

/** The top bar of the chat screens: ‹ when [onBack] is set, the [title], and an [action] on the right. */
@Composable
internal fun ChatTopBar(title: String, theme: MomoStyle, onBack: (() -> Unit)? = null, action: String? = null, onAction: () -> Unit = {}) {
    // The bar is a fixed 52 dp row. The title takes the remaining width and ellipsises, so the
    // back arrow and the action keep their size however long the title is.
    Row(Modifier.fillMaxWidth().height(52.dp).padding(horizontal = MomoSpacing.small), verticalAlignment = Alignment.CenterVertically) {
        if (onBack != null) {
            Text("‹", Modifier.clickable(onClick = onBack).padding(horizontal = MomoSpacing.small), color = theme.textPrimary,
                style = appTextStyle(MomoTypography.headline))
        }
        Text(title, Modifier.weight(1f).padding(horizontal = MomoSpacing.small), color = theme.textPrimary, maxLines = 1,
            overflow = TextOverflow.Ellipsis, style = appTextStyle(MomoTypography.title))
        // With action null nothing is drawn on the right, and onAction defaults to a no-op.
        if (action != null) {
            Text(action, Modifier.clickable(onClick = onAction).padding(MomoSpacing.small), color = theme.accent,
                style = appTextStyle(MomoTypography.title))
        }
    }
}

/** The outlined text field colours of the chat screens. */
@Composable
internal fun chatFieldColors(theme: MomoStyle): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = theme.textPrimary, unfocusedTextColor = theme.textPrimary, cursorColor = theme.accent,
    focusedBorderColor = theme.accent, unfocusedBorderColor = theme.border,
    focusedLabelColor = theme.accent, unfocusedLabelColor = theme.textMuted,
)
