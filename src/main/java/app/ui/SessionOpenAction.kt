/*
 * Forwards a tap on a session row to the view model's openSession.
 */
package app.ui

import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.MomoAppViewModel

class SessionOpenAction(
    private val model: MomoAppViewModel,
    private val session: Session
) {
    fun openSession() {
        model.openSession(session)
    }
}
