/*
 * A no-argument callback that stops speech through the view model's stopSpeaking call.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

class StopSpeakingAction(
    private val model: MomoAppViewModel
) : () -> Unit {

    fun stopSpeaking() {
        model.stopSpeaking()
    }

    override fun invoke() {
        stopSpeaking()
    }
}
