/*
 * Binds one session to the view model as a () -> Unit; each call runs openSession with that same
 * fixed session.
 */
package app.ui

import com.velsaren.momo.domain.Session
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * 选中会话
 * Select session
 */
class SelectSessionAction(
  private val model: MomoAppViewModel,
  private val session: Session
) : () -> Unit {
  fun selectSession() {
    model.openSession(session)
  }

  override fun invoke() {
    selectSession()
  }
}
