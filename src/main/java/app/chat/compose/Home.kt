/*
 * Renders the open chat session as a title bar, a scrolling list and an input area, all driven by
 * the ChatScreenState, ChatUiState and MomoAppViewModel passed in. Home keeps two pieces of view
 * state keyed on the session id: the turn/message view flag and the open turn. Switching sessions
 * therefore resets both. The row count is computed before the list is built, so each scroll
 * request can target the last content row. ChatInput reads the input mode and the recording flags
 * from ChatUiState, and sends every action (mode toggle, text edits, send, press-and-hold
 * gestures) to the view model.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.HomeScreenItem
import app.ui.MessageListItem
import app.ui.MoAvatar
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.PollSyncCoroutine
import app.ui.TurnItemContent
import app.ui.appTextStyle
import com.velsaren.momo.viewmodel.ChatInputUtils
import com.velsaren.momo.viewmodel.ChatItem
import com.velsaren.momo.viewmodel.ChatScreenState
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MessageItem
import com.velsaren.momo.viewmodel.MessageType
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen
import com.velsaren.momo.viewmodel.groupIntoTurns

/**
 * Screen Home, the chat with the assistant in the open session: the title bar (back, avatar that
 * breathes while a reply is pending, session name, message/turn view toggle), the messages with
 * their process steps, and the input (text with 发送, or hold-to-talk).
 */
@Composable
fun Home(
    homeState: ChatScreenState,
    homeUserState: MessageItem,
    uiState: ChatUiState,
    theme: MomoStyle,
    model: MomoAppViewModel,
) {
    // Null when no session is open. It still serves as the remember key, so both states below are
    // created fresh whenever the session changes, including to or from no session.
    val sessionId = uiState.currentSession?.sessionId
    // Issue sessions ("worker") open as turns; the toggle in the title bar switches views.
    val showTurns = remember(sessionId) { mutableStateOf(uiState.currentSession?.assistantRole == "worker") }
    // Id of the turn opened in the turns view, or null for none. TurnItemContent gets both the
    // current value and the state itself, so a row can change it.
    val openTurn = remember(sessionId) { mutableStateOf<String?>(null) }
    val listState = rememberLazyListState()
    val messages = homeState.messages
    // Turns are grouped only while the turns view is on. In message view this stays empty, and
    // rowCount counts messages instead.
    val turns = if (showTurns.value) groupIntoTurns(messages, homeState.isStreaming) else emptyList()
    // Earlier history exists while any history group has no entry in the view model's loaded
    // versions map. This decides whether the 加载更早的消息 row is shown.
    val hasEarlier = uiState.historyGroups.any { model.loadedHistoryVersions[it.id] == null }
    // Must match the rows the LazyColumn emits before its trailing spacer: the optional
    // load-earlier row, one row per turn or message, and the pending-reply row. Example: earlier
    // history present, 5 messages in message view and a reply streaming give 1 + 5 + 1 = 7, so the
    // scroll targets index 6, the thinking avatar.
    val rowCount = (if (hasEarlier) 1 else 0) + (if (showTurns.value) turns.size else messages.size) + (if (uiState.isStreaming) 1 else 0)

    // Runs again only when scrollRequest changes value. The rowCount > 0 check avoids scrolling to
    // index -1 on an empty list.
    LaunchedEffect(uiState.scrollRequest) {
        if (rowCount > 0) listState.animateScrollToItem(rowCount - 1)
    }

    Column(Modifier.fillMaxSize().background(theme.background)) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.small, vertical = MomoSpacing.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Back passes Screen.Home as the current screen to navigateToParentScreen, the helper
            // the other screens call with state.screen.
            Text("‹", Modifier.clickable { navigateToParentScreen(model, Screen.Home) }.padding(horizontal = MomoSpacing.small),
                color = theme.textPrimary, style = appTextStyle(MomoTypography.headline))
            MoAvatar(36.dp, breathing = uiState.isStreaming, thinking = uiState.isStreaming)
            Spacer(Modifier.width(MomoSpacing.small))
            // ifBlank turns a blank name into null, so a missing session and a blank name both
            // fall back to 小莫.
            Text(uiState.currentSession?.name?.ifBlank { null } ?: "小莫", Modifier.weight(1f),
                color = theme.textPrimary, maxLines = 1, style = appTextStyle(MomoTypography.title))
            // The label names the view a tap switches to: 逐条 while turns show, 按轮次 while messages
            // show. The flip is local state and lasts until the session id changes.
            Text(if (showTurns.value) "逐条" else "按轮次",
                Modifier.clickable { showTurns.value = !showTurns.value }.padding(MomoSpacing.small),
                color = theme.accent, style = appTextStyle(MomoTypography.label))
        }
        LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
            if (hasEarlier) item {
                Text("加载更早的消息", Modifier.fillMaxWidth().clickable { model.loadEarlierHistory() }.padding(MomoSpacing.small),
                    color = theme.accent, textAlign = TextAlign.Center, style = appTextStyle(MomoTypography.label))
            }
            if (showTurns.value) {
                // The row renderer is built once per pass over the list content, then called for
                // each index with the item scope.
                val row = TurnItemContent(turns, openTurn.value, model::clearSelection, openTurn, theme, model, homeState, homeUserState)
                items(turns.size) { index -> row(this, index) }
            } else {
                val row = MessageListItem(messages, homeState, theme, model, homeUserState)
                items(messages.size) { index -> row(this, index) }
            }
            // While a reply is pending, Momo's thinking avatar closes the list.
            if (uiState.isStreaming) item { HomeScreenItem(theme).renderItem(this) }
            // Trailing gap row that rowCount leaves out, so the automatic scroll stops at the last
            // content row.
            item { Spacer(Modifier.height(MomoSpacing.small)) }
        }
        ChatInput(uiState, theme, model)
    }
}

/** The input: a text field with 发送, or in voice mode the hold-to-talk button and its status. */
@Composable
private fun ChatInput(uiState: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // Voice mode comes from the input mode in ChatUiState. The toggle below only calls
    // toggleInputMode and never changes this locally.
    val voice = uiState.inputMode == MessageType.Voice
    // Drag amount shared with the press-and-hold handler below. It is remembered, so it survives
    // recomposition of the input.
    val drag = remember { mutableFloatStateOf(0f) }
    // Recording takes precedence over awaiting recognition when both flags are set. Null hides the
    // status line.
    val status = when {
        uiState.isRecording -> "正在录音…"
        uiState.awaitingRecognition -> "识别中…"
        else -> null
    }
    Column(Modifier.fillMaxWidth().background(theme.bgSecondary).padding(MomoSpacing.small)) {
        // The status line shows only in voice mode, so a recognition still pending after switching
        // to the keyboard shows no line.
        if (voice && status != null) {
            Text(status, Modifier.fillMaxWidth().padding(bottom = MomoSpacing.xSmall), color = theme.textMuted,
                textAlign = TextAlign.Center, style = appTextStyle(MomoTypography.caption))
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(if (voice) "键盘" else "语音", Modifier.clickable { model.toggleInputMode() }.padding(MomoSpacing.small),
                color = theme.accent, style = appTextStyle(MomoTypography.label))
            if (voice) {
                Box(
                    Modifier.weight(1f).height(48.dp).background(theme.inputBg, RoundedCornerShape(24.dp))
                        .pointerInput(Unit) {
                            // Down starts recording, moves report the drag, release sends (or, dragged up far, cancels).
                            val hold = PollSyncCoroutine(model, true, drag)
                            // pointerInput(Unit) keeps one gesture coroutine for the box's
                            // lifetime, and the handler is built once inside it. awaitEachGesture
                            // runs that handler for each gesture in turn, starting over after each
                            // release.
                            awaitEachGesture { with(hold) { invoke() } }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(if (uiState.isRecording) "松开发送，上滑取消" else "按住 说话", color = theme.textPrimary,
                        style = appTextStyle(MomoTypography.button()))
                }
            } else {
                OutlinedTextField(
                    uiState.draftText, model::onTextChanged, Modifier.weight(1f),
                    placeholder = { Text("发消息…") }, maxLines = 4,
                    colors = chatFieldColors(theme),
                )
                Spacer(Modifier.width(MomoSpacing.small))
                // Send is enabled only when ChatInputUtils.canSend accepts the current draft
                // wrapped in a ChatItem.
                Button(
                    onClick = model::sendMessage,
                    enabled = ChatInputUtils.canSend(ChatItem(uiState.draftText)),
                    colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White),
                ) { Text("发送", style = appTextStyle(MomoTypography.button())) }
            }
        }
    }
}
