package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.viewmodel.AttachmentData

/**
 * One chat message as a rounded bubble: the user's on the right in the accent colour, Momo's on the
 * left. A tap calls [onMessageClick], a long press selects it; Momo's replies can be read aloud
 * ([onSpeak], when given) or stopped ([onStopSpeaking]); a selected message offers [onDelete].
 */
@Composable
fun ChatMessageBubble(
    message: ChatMessage,
    theme: MomoTheme,
    onSpeak: ((ChatMessage) -> Unit)? = null,
    isStreaming: Boolean = false,
    isSelected: Boolean = false,
    selectedMessageId: String? = null,
    onStopSpeaking: () -> Unit = {},
    displayName: String? = null,
    attachments: List<AttachmentData> = emptyList(),
    compactTopCorners: Boolean = false,
    isHighlighted: Boolean = false,
    isPending: Boolean = false,
    onMessageClick: ((ChatMessage) -> Unit)? = null,
    onDelete: ((ChatMessage) -> Unit)? = null,
) {
    val isUser = message.author == MessageAuthor.User
    val haptic = LocalHapticFeedback.current
    val longPressed = remember(message.id) { mutableStateOf(false) }
    val selected = isSelected || longPressed.value
    val corner = AppRadius.bubble
    val top = if (compactTopCorners) 6.dp else corner
    val shape = RoundedCornerShape(top, top, corner, corner)
    // Tables get a blank line before them and a fixed-width font, so their columns line up.
    val text = TableFormatter.padTables(message.text)
    val hasTable = text.lines().any(TableFormatter::isTableSeparator)
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 10.dp),
        horizontalAlignment = if (isUser) Alignment.End else Alignment.Start,
    ) {
        if (isUser && !compactTopCorners && !displayName.isNullOrBlank()) {
            Text(displayName, color = theme.textMuted, style = appTextStyle(MomoTypography.caption))
        }
        Text(
            text + if (isStreaming) " ▍" else "",
            modifier = Modifier.widthIn(max = 320.dp).clip(shape)
                .background(if (isUser) theme.accentPrimary else theme.bubbleBg)
                .border(if (selected || isHighlighted) 1.5.dp else 1.dp, if (selected || isHighlighted) theme.accent else theme.borderDefault, shape)
                .pointerInput(message.id, selectedMessageId, onMessageClick) {
                    ChatMessageActionCoroutine(haptic, longPressed, { onMessageClick?.invoke(message) }, selectedMessageId, message, onStopSpeaking)
                        .detectGestures(this)
                }
                .padding(horizontal = 14.dp, vertical = 10.dp),
            color = if (isUser) Color.White else theme.textPrimary,
            style = appTextStyle(MomoTypography.body.copy(fontFamily = if (hasTable) FontFamily.Monospace else null)),
        )
        for (attachment in attachments) stepChip("📎 " + attachment.name, theme)
        Row(horizontalArrangement = Arrangement.spacedBy(MomoSpacing.medium)) {
            if (isPending) Text("发送中…", color = theme.textMuted, style = appTextStyle(MomoTypography.caption))
            if (!isUser && onSpeak != null) {
                bubbleAction("朗读", theme.accent) { onSpeak(message) }
                bubbleAction("停止", theme.textMuted, onStopSpeaking)
            }
            if (selected && onDelete != null) {
                bubbleAction("删除", theme.danger) { longPressed.value = false; onDelete(message) }
            }
        }
    }
}

/** A small text action under a bubble. */
@Composable
private fun bubbleAction(label: String, color: Color, onClick: () -> Unit) {
    Text(label, modifier = Modifier.clickable(onClick = onClick).padding(vertical = MomoSpacing.xSmall), color = color,
        style = appTextStyle(MomoTypography.caption))
}

/**
 * The bubble as the turn view calls it: a tap selects the message ([onSelect]), or with a draft in
 * the input applies it ([onApplyDraft]); a tap on another message clears the selection.
 */
@Composable
fun renderMessage(
    message: ChatMessage,
    theme: MomoTheme,
    onSelect: (ChatMessage) -> Unit,
    isStreaming: Boolean,
    isSelected: Boolean,
    selectedMessageId: String?,
    onClearSelection: () -> Unit,
    displayName: String?,
    attachments: List<AttachmentData>,
    compactTopCorners: Boolean,
    isHighlighted: Boolean,
    isPending: Boolean,
    onApplyDraft: ((ChatMessage) -> Unit)?,
) = ChatMessageBubble(
    message, theme, null, isStreaming, isSelected, selectedMessageId, onClearSelection, displayName,
    attachments, compactTopCorners, isHighlighted, isPending, onApplyDraft ?: onSelect,
)

/** A process step of a reply (a tool call and the like) as a muted one-line note. */
@Composable
fun ProcessMessageBubble(message: ChatMessage, theme: MomoTheme) {
    Text(
        listOfNotNull(message.processType, message.text.takeIf { it.isNotBlank() }).joinToString("：", prefix = "⚙ "),
        modifier = Modifier.padding(vertical = MomoSpacing.xSmall).clip(RoundedCornerShape(10.dp)).background(theme.bgSecondary)
            .padding(horizontal = MomoSpacing.small, vertical = MomoSpacing.xSmall),
        color = theme.textMuted,
        maxLines = 3,
        style = appTextStyle(MomoTypography.caption),
    )
}

/**
 * Tap on a turn preview: opens the turn, or closes it when it is open. [clearTarget] (the
 * message-selection clearer) runs first.
 */
class TurnToggleAction(
    private val clearTarget: () -> Unit,
    private val selectedState: MutableState<String?>,
    private val selected: Boolean,
    private val turnId: String,
) : () -> Unit {
    override fun invoke() {
        clearTarget()
        selectedState.value = if (selected) null else turnId
    }
}
