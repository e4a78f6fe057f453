/*
 * Wraps the view model's logout as a no-argument callback for click handlers.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class LogoutAction(private val model: MomoAppViewModel) : () -> Unit {
    override fun invoke() {
        model.logout()
    }
}
