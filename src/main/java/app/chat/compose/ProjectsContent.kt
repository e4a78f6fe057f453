/*
 * Builds the 项目 tab from ChatUiState: a top bar, one row per project with the current one marked,
 * then the session filter chips and the sessions the chosen filter lets through. Whether a session
 * is running is decided once per composition by isSessionRunning against state.systemNowMs. That
 * single pass feeds both the Running list and the chip counts, so the Done count is the total
 * minus the running count. Taps go to the view model through openProject, setSessionFilter and
 * SessionOpenAction. The internal helpers SectionLabel, EmptyHint and NameForm are also used by
 * the other screens.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.ui.MomoSpacing
import app.ui.MomoTypography
import app.ui.ProjectsTabBarContent
import app.ui.SessionOpenAction
import app.ui.SessionRowContent
import app.ui.appTextStyle
import app.ui.isSessionRunning
import app.ui.sectionDivider
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen
import com.velsaren.momo.viewmodel.SessionFilter

/**
 * The 项目 tab: the projects, latest first (a tap opens its issues, "+" a new one), then the
 * sessions of all projects under the All/Running/Done filter (a tap opens one in the chat).
 */
@Composable
fun ProjectsContent(state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel) {
    // Index of the current project, converted to Long for ProjectsTabBarContent. It is -1 when no
    // project is current or the current one is not in the list, so no row index equals it.
    val current = state.projects.indexOfFirst { it.id == state.currentProject?.id }.toLong()
    // Computed once and reused for the Running list and for the Running chip count.
    val running = state.sessions.filter { isSessionRunning(it.session, state.systemNowMs) }
    val shown = when (state.sessionFilter) {
        SessionFilter.All -> state.sessions
        SessionFilter.Running -> running
        // Done is the exact complement of Running, checked against the same systemNowMs.
        SessionFilter.Done -> state.sessions.filterNot { isSessionRunning(it.session, state.systemNowMs) }
    }
    LazyColumn(Modifier.fillMaxSize()) {
        item { ChatTopBar("项目", theme, action = "+") { model.navigateTo(Screen.CreateProject) } }
        // The hint waits for projectsLoaded, so a list that is still loading shows nothing instead
        // of a false empty message.
        if (state.projects.isEmpty() && state.projectsLoaded) item { EmptyHint("还没有项目，点 + 新建", theme) }
        items(state.projects.size) { index ->
            val project = state.projects[index]
            Box(Modifier.fillMaxWidth().clickable { model.openProject(project) }.padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.medium)) {
                ProjectsTabBarContent(index.toLong(), current, theme, project.name).renderTabItem()
            }
            sectionDivider(theme)
        }
        item {
            SectionLabel("会话", theme)
            // mapOf keeps insertion order, so the chips appear as All, Running, Done. Example: 7
            // sessions with 2 running show 全部 7, 运行中 2 and 已完成 5.
            val counts = mapOf(SessionFilter.All to state.sessions.size, SessionFilter.Running to running.size,
                SessionFilter.Done to state.sessions.size - running.size)
            Row(Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large), horizontalArrangement = Arrangement.spacedBy(MomoSpacing.small)) {
                for ((filter, count) in counts) {
                    // The selected chip is filled with the accent colour and has white text. The
                    // others use a 12% accent tint with accent text.
                    val selected = filter == state.sessionFilter
                    Text(
                        "${filterLabel(filter)} $count",
                        Modifier.clip(RoundedCornerShape(14.dp))
                            .background(if (selected) theme.accent else theme.accent.copy(alpha = 0.12f))
                            .selectable(selected, role = Role.Tab) { model.setSessionFilter(filter) }
                            .padding(horizontal = MomoSpacing.medium, vertical = MomoSpacing.xSmall),
                        color = if (selected) Color.White else theme.accent,
                        style = appTextStyle(MomoTypography.label),
                    )
                }
            }
        }
        // The hint covers an empty filter result as well as having no sessions at all.
        if (shown.isEmpty()) item { EmptyHint("没有会话", theme) }
        items(shown.size) { index ->
            val entry = shown[index]
            val names = mapOf(entry.session.sessionId to "${entry.session.name.ifBlank { "会话" }} · ${entry.projectName} / ${entry.issueTitle}")
            Box(Modifier.fillMaxWidth().clickable { SessionOpenAction(model, entry.session).openSession() }) {
                SessionRowContent(entry.session, names, theme).renderSession()
            }
            sectionDivider(theme)
        }
    }
}

/** The filter chip's name, as the session statuses show them. */
private fun filterLabel(filter: SessionFilter): String = when (filter) {
    SessionFilter.All -> "全部"
    SessionFilter.Running -> "运行中"
    SessionFilter.Done -> "已完成"
}

/** The muted name of a list below it, e.g. 会话. */
@Composable
internal fun SectionLabel(text: String, theme: MomoStyle) {
    Text(text, Modifier.padding(start = MomoSpacing.large, top = MomoSpacing.Lg, bottom = MomoSpacing.small),
        color = theme.textMuted, style = appTextStyle(MomoTypography.sectionTitle))
}

/** A muted line where a list has nothing to show. */
@Composable
internal fun EmptyHint(text: String, theme: MomoStyle) {
    Text(text, Modifier.fillMaxWidth().padding(MomoSpacing.large), color = theme.textMuted, style = appTextStyle(MomoTypography.body))
}

/** A create screen: [title] with back, one [label]led field and a 创建 button that hands the text to [onCreate]. */
@Composable
internal fun NameForm(title: String, label: String, state: ChatUiState, theme: MomoStyle, model: MomoAppViewModel, onCreate: (String) -> Unit) {
    // The typed name starts empty each time the form enters composition. It is handed to onCreate
    // exactly as typed, even when blank, because the button is disabled only while
    // state.isLoading.
    var name by remember { mutableStateOf("") }
    Column(Modifier.fillMaxSize()) {
        // Back uses state.screen to find the parent screen.
        ChatTopBar(title, theme, onBack = { navigateToParentScreen(model, state.screen) })
        Column(Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large)) {
            OutlinedTextField(
                name, { name = it }, Modifier.fillMaxWidth(), label = { Text(label) }, singleLine = true,
                colors = chatFieldColors(theme),
            )
            Spacer(Modifier.height(MomoSpacing.large))
            Button(
                onClick = { onCreate(name) },
                modifier = Modifier.fillMaxWidth().height(48.dp),
                enabled = !state.isLoading,
                colors = ButtonDefaults.buttonColors(containerColor = theme.accent, contentColor = Color.White),
            ) {
                Text("创建", style = appTextStyle(MomoTypography.button()))
            }
        }
    }
}
