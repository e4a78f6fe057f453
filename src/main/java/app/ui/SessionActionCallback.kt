/*
 * When invoked, it opens the captured session through model.openSession, so it can serve as a
 * no-argument row callback.
 */
package app.ui

import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.MomoAppViewModel

internal class SessionActionCallback(
    private val model: MomoAppViewModel,
    private val session: Session,
) : () -> Unit {
    override fun invoke() {
        model.openSession(session)
    }
}
