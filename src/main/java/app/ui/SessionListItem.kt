/*
 * Renders one session row of a lazy list by index. It looks up the session and its status by
 * sessionId, which is null when absent, builds a remembered selection callback, and draws a thin
 * divider below.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class SessionListItem(
    private val sessions: List<Session>,
    private val statuses: Map<String, String>,
    private val theme: MomoTheme,
    private val viewModel: MomoAppViewModel
) {
    @Composable
    fun renderSession(item: LazyItemScope, index: Int) {
        val session = sessions[index]
        val status = statuses[session.sessionId]
        // Keyed on the view model and session, so the callback is rebuilt only when either one
        // changes.
        val select = remember(viewModel, session) { SelectSessionAction(viewModel, session) }
        showSession(session, status, theme, select)
        Divider(Modifier, 0.6f.dp, theme.borderDefault)
    }
}
