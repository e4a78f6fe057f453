package com.velsaren.momo.viewmodel

import kotlinx.coroutines.delay

/**
 * Waits [delayMillis] (only when positive), then switches the view model's
 * flag off via `setAwaitingRecognition(false)`.
 */
internal class DelayedLoadingReset(
    private val delayMillis: Long,
    private val viewModel: MomoAppViewModel,
) {
    suspend operator fun invoke() {
        // A zero or negative delay skips waiting and turns the flag off at once.
        if (delayMillis > 0) {
            delay(delayMillis)
        }
        // Cancellation during the delay means this call never runs.
        viewModel.setAwaitingRecognition(false)
    }
}
