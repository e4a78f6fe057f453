/*
 * Lists the current issue's sessions under a top bar whose + action opens Screen.CreateSession.
 * The row renderer receives the session list plus a map from session id to status built from that
 * same list. If two sessions share an id, the later one's status wins in the map. Back goes to the
 * parent of state.screen.
 */
package app.chat.compose

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SessionListItem
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen

/** The current issue's sessions with their status (a tap opens one in the chat, "+" a new one). */
@Composable
fun IssueSessionsContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    val sessions = state.issueSessions
    val rows = SessionListItem(sessions, sessions.associate { it.sessionId to it.status }, theme, model)
    LazyColumn(Modifier.fillMaxSize()) {
        item {
            ChatTopBar(state.currentIssue?.title ?: "会话", theme,
                onBack = { navigateToParentScreen(model, state.screen) }, action = "+") { model.navigateTo(Screen.CreateSession) }
        }
        // With no sessions, the hint sits directly under the top bar, followed by zero session
        // rows.
        if (sessions.isEmpty()) item { EmptyHint("还没有会话，点 + 新建", theme) }
        items(sessions.size) { index -> rows.renderSession(this, index) }
    }
}
