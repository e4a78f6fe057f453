/*
 * Suspends for the timeout, skipping the wait when it is zero or negative, then clears the model's
 * recording flag.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.delay

class DelayedFlagReset(
    private val timeoutMillis: Long,
    private val model: MomoAppViewModel,
) {
    suspend fun run() {
        if (timeoutMillis > 0) delay(timeoutMillis)
        model.setRecording(false)
    }
}
