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
        val sessionRef = session
        val namesRef = sessionNames
        val themeRef = theme

        // The map lookup yields null when no name is stored for this sessionId; SessionItem
        // receives that null.
        SessionItem(sessionRef, namesRef[sessionRef.sessionId], themeRef)
    }
}
