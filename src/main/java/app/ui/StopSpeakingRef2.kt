/*
 * Forwards a stop-speaking request directly to the view model.
 */
package app.ui

import com.velsaren.momo.viewmodel.MomoAppViewModel

private class StopSpeakingRef2(private val viewModel: MomoAppViewModel) {
    internal fun stopSpeaking() {
        viewModel.stopSpeaking()
    }
}
