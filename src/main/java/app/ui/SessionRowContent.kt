/*
 * Draws a session row, looking up its display name in a map keyed by session id.
 */
package app.ui

import androidx.compose.runtime.Composable
import com.velsaren.momo.domain.Session

class SessionRowContent(
    private val session: Session,
    private val sessionNames: Map<String, String>,
    private val theme: MomoTheme
) {
    @Composable
    fun renderSession() {
        // A session id missing from the map passes null to SessionItem.
        SessionItem(session, sessionNames[session.sessionId], theme)
    }
}
