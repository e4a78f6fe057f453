/*
 * Draws one row of a lazy session list: it looks up the session at the given index, renders its
 * row with an open-session callback, then draws a thin themed divider under it.
 */
package app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class LazyItemsSessionContent(
    private val sessions: List<Session>,
    private val theme: MomoTheme,
    private val model: MomoAppViewModel,
) {
    @Composable
    fun renderSessionItem(item: LazyItemScope, index: Int) {
        val session = sessions[index]
        // Keyed on model and session, so the same callback object is reused across recompositions
        // until either of them changes.
        val onAction = remember(model, session) {
            SessionActionCallback(model, session)
        }
        renderSessionRow(session, theme, onAction)
        HorizontalDivider(thickness = 0.6.dp, color = theme.borderDefault)
    }
}
