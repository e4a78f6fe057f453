package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.velsaren.momo.data.parseBackendTimeMillis
import com.velsaren.momo.domain.ConversationSummary
import com.velsaren.momo.domain.Session
import com.velsaren.momo.domain.UserDirectoryEntry
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.personalityOptions
import java.text.SimpleDateFormat
import java.util.Date

/** A round tile with the first letter of [name]. */
@Composable
private fun LetterAvatar(name: String, theme: MomoTheme) {
    Box(Modifier.size(40.dp).clip(MessageShapes.Circle).background(theme.accent.copy(alpha = 0.14f)), contentAlignment = Alignment.Center) {
        Text(name.trim().take(1).uppercase().ifBlank { "?" }, color = theme.accent, style = appTextStyle(MomoTypography.title))
    }
}

/** A row of an avatar, a [title] and a muted [subtitle], with optional [trailing] text. */
@Composable
private fun TitledRow(title: String, subtitle: String, theme: MomoTheme, modifier: Modifier = Modifier, trailing: String? = null) {
    Row(modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.medium), verticalAlignment = Alignment.CenterVertically) {
        LetterAvatar(title, theme)
        Spacer(Modifier.width(MomoSpacing.medium))
        Column(Modifier.weight(1f)) {
            Text(title, color = theme.textPrimary, maxLines = 1, overflow = TextOverflow.Ellipsis,
                style = appTextStyle(MomoTypography.body.copy(fontWeight = FontWeight.Medium)))
            if (subtitle.isNotBlank()) {
                Text(subtitle, color = theme.textMuted, maxLines = 1, overflow = TextOverflow.Ellipsis, style = appTextStyle(MomoTypography.caption))
            }
        }
        if (trailing != null) stepChip(trailing, theme)
    }
}

/** A directory entry: name and id; a click calls [onClick]. */
@Composable
fun bindDirectoryEntry(entry: UserDirectoryEntry, colors: AppColors, onClick: () -> Unit) {
    TitledRow(entry.displayName.ifBlank { entry.id }, entry.id, colors, Modifier.clickable(onClick = onClick))
}

/** A chat list row: a direct chat is titled by the other member, a group by its name. */
@Composable
fun ConversationItem(conversation: ConversationSummary, memberNames: List<String>, currentUserIdentifier: String, theme: MomoTheme) {
    val others = memberNames.filter { it != currentUserIdentifier }
    val title = when {
        conversation.type == "direct" -> others.firstOrNull() ?: conversation.name
        else -> conversation.name.ifBlank { "群聊" }
    }
    TitledRow(title.ifBlank { "聊天" }, conversation.lastMessage.ifBlank { memberNames.joinToString("、") }, theme)
}

/** A card area that a tap opens and a long press selects (to confirm a deletion). */
@Composable
fun pressableCard(theme: MomoTheme, enabled: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, content: @Composable () -> Unit) {
    val haptics = LocalHapticFeedback.current
    // The latest callbacks, so that a new state does not restart a press in progress.
    val click by rememberUpdatedState(onClick)
    val longClick by rememberUpdatedState(onLongClick)
    Box(Modifier.fillMaxWidth().pointerInput(enabled) {
        if (enabled) DualActionCoroutine(haptics, { longClick() }, { click() }).detectGestures(this)
    }) {
        content()
    }
}

/** A session of an issue with its status; a click calls [onClick]. */
@Composable
fun showSession(session: Session, status: String?, theme: MomoTheme, onClick: () -> Unit) {
    val shown = status ?: session.status
    val label = when (shown) {
        "running" -> "运行中"
        "done" -> "已完成"
        else -> shown.ifBlank { null }
    }
    TitledRow(session.name.ifBlank { "会话" }, shownTime(session.updatedAt), theme, Modifier.clickable(onClick = onClick), label)
}

/** An assistant session, titled by [name] when there is one. */
@Composable
fun SessionItem(session: Session, name: String?, theme: MomoTheme) {
    TitledRow(name ?: session.name.ifBlank { "小莫" }, shownTime(session.updatedAt), theme)
}

/** An assistant session card body that opens it on click. */
@Composable
fun SessionListItem(session: Session, name: String?, theme: MomoTheme, onClick: () -> Unit) {
    Box(Modifier.fillMaxWidth().clickable(onClick = onClick)) { SessionItem(session, name, theme) }
}

/** A session row of a list; a click calls [onAction]. */
@Composable
fun renderSessionRow(session: Session, theme: MomoTheme, onAction: () -> Unit) {
    showSession(session, null, theme, onAction)
}

/** Marks [request] as the chat waiting for its delete confirmation (null: none). */
fun MutableState<PendingChatDeletion?>.updateSelection(request: PendingChatDeletion?) {
    value = request
}

/** The server's time text as "MM-dd HH:mm" here, or as it came when it can't be read. */
private fun shownTime(text: String): String =
    parseBackendTimeMillis(text)?.let { SimpleDateFormat("MM-dd HH:mm").format(Date(it)) } ?: text

/** A session is running while its status is "running". */
fun isSessionRunning(session: Session, nowMs: Long): Boolean = session.status == "running"

/** The preset's model and personality labels, e.g. "GPT · 温柔". */
fun presetTitleOf(state: ChatUiState): String {
    val preset = state.settings
    val model = state.modelOptions.firstOrNull { it.key == preset.model }
        ?.let { it.label.ifBlank { it.title.ifBlank { it.key } } } ?: preset.model
    val personality = personalityOptions().firstOrNull { it.key == preset.personality }?.label ?: preset.personality
    return listOf(model, personality).filter { it.isNotBlank() }.joinToString(" · ").ifBlank { "未设置" }
}
