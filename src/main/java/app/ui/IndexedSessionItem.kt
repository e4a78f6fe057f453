/*
 * Renders one session card in the list by position. It looks up the Session at that index and
 * wraps the card in rowReveal keyed by the same index. It fetches the display name from the names
 * map by sessionId and hands both to SessionListItem, whose click opens that session through the
 * view model.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class IndexedSessionItem(
    private val sessions: List<Session>,
    private val theme: MomoTheme,
    private val names: Map<String, String?>,
    private val model: MomoAppViewModel
) {
    @Composable
    fun LazyItemScope.renderSessionCard(index: Int) {
        // The index must lie within sessions, or the lookup throws before anything is drawn.
        val session = sessions[index]

        rowReveal(index) {
            // The border uses the same 16dp rounded shape as the clip, so the outline follows the
            // clipped corners.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = MomoSpacing.ScreenPadding, vertical = MomoSpacing.Xs)
                    .clip(RoundedCornerShape(16.dp))
                    .background(theme.bubbleBg)
                    .border(
                        width = 1.dp,
                        color = theme.borderDefault,
                        shape = RoundedCornerShape(16.dp)
                    )
            ) {
                // The name is null both when the id is missing from the map and when it maps to
                // null, and SessionListItem receives null in either case.
                val sessionName = names[session.sessionId]
                SessionListItem(session, sessionName, theme) { model.openSession(session) }
            }
        }
    }
}
