/*
 * Sets the shared flag, sets the shared timeout to 1000 ms and turns on the splash screen in the
 * model's UI state.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

class InitialStateUpdater(
    private val flag: Ref.BooleanRef,
    private val timeout: Ref.LongRef,
    private val model: MomoAppViewModel,
) {
    suspend fun run() {
        // The Ref holders are passed in by the caller, so the caller sees these writes.
        flag.element = true
        timeout.element = 1_000L
        model.uiState.update { it.copy(showSplash = true) }
    }
}
