/*
 * Shows three tappable counters for the sessions in the ChatUiState given at construction: total,
 * running and done. On first composition it asks the view model to restore sessions when none are
 * present. A tap sets the matching session filter and opens the projects screen, loading projects
 * first if they are not loaded yet. State comes from the constructor, so updated counts need a new
 * instance.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen
import com.velsaren.momo.viewmodel.SessionFilter

internal class ProfileStatsItem(
    private val chatState: ChatUiState,
    private val viewModel: MomoAppViewModel,
    private val theme: MomoTheme,
) {
    @Composable
    private fun LazyItemScope.renderStats() {
        // Keyed on Unit, the effect runs once each time the item enters composition and does not
        // rerun later. With an empty session list it triggers a restore; with any sessions it does
        // nothing.
        LaunchedEffect(Unit) {
            if (chatState.sessions.isEmpty()) {
                viewModel.restoreLiteSessions()
            }
        }
        val running = chatState.sessions.count { isSessionRunning(it.session, chatState.systemNowMs) }
        // Done is total minus running, so every session that is not running counts as done and the
        // three numbers add up. For example, 5 sessions with 2 running show 5, 2 and 3.
        val stats = listOf(
            Triple("SESSIONS", chatState.sessions.size.toString(), SessionFilter.All),
            Triple("RUNNING", running.toString(), SessionFilter.Running),
            Triple("DONE", (chatState.sessions.size - running).toString(), SessionFilter.Done),
        )
        Row(Modifier.fillMaxWidth().padding(horizontal = AppDimens.pagePadding)) {
            // Each card takes equal width, and the end gap is added to all but the last card.
            // Clip, background and border come before clickable so the touch feedback stays inside
            // the rounded card. The padding after clickable keeps the inner space tappable.
            stats.forEachIndexed { index, (label, count, filter) ->
                Column(
                    Modifier
                        .weight(1f)
                        .padding(end = if (index < stats.lastIndex) AppDimens.itemGap else 0.dp)
                        .clip(RoundedCornerShape(MomoRadius.card))
                        .background(theme.cardBackground)
                        .border(1.dp, theme.cardBorder, RoundedCornerShape(MomoRadius.card))
                        .clickable {
                            // Opens the project list filtered by the tapped stat.
                            if (!chatState.projectsLoaded) {
                                viewModel.loadProjects()
                            }
                            // The filter is set before navigating, so the projects screen opens
                            // already filtered. loadProjects is skipped once projects are loaded.
                            viewModel.setSessionFilter(filter)
                            viewModel.navigateTo(Screen.Projects)
                        }
                        .padding(vertical = AppDimens.innerPadding),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Counts are stored as strings in the triples and parsed back here. toInt
                    // cannot fail because each string came from an Int.
                    CountUpNumber(count.toInt(), theme.ink)
                    Spacer(Modifier.height(2.dp))
                    Text(
                        label,
                        color = theme.inkSecondary.copy(alpha = 0.7f),
                        style = labelTextStyle(7, theme.inkSecondary.copy(alpha = 0.7f), FontWeight.Bold),
                    )
                }
            }
        }
    }

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        scope.renderStats()
    }
}
