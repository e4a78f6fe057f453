/*
 * Turns a long press on a session into a session-tagged deletion request and places it in the
 * shared selection state.
 */
package app.ui

import androidx.compose.runtime.MutableState
import com.velsaren.momo.domain.Session

class SessionLongPressAction(
    private val session: Session,
    private val selection: MutableState<PendingChatDeletion?>
) {
    fun selectSession() {
        // A blank or whitespace-only session name falls back to a fixed label.
        val displayName = if (session.name.isBlank()) "小莫" else session.name
        val request = PendingChatDeletion("session", session.sessionId, displayName)
        selection.updateSelection(request)
    }
}
