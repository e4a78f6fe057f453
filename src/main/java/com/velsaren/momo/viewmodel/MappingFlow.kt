/*
 * Presents a ChatUiState flow as a ChatScreenState flow. Each collection collects the upstream
 * through a MappingCollector, so mapping runs per value.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MappingFlow(private val upstream: Flow<ChatUiState>) : Flow<ChatScreenState> {
    override suspend fun collect(collector: FlowCollector<ChatScreenState>) {
        upstream.collect(MappingCollector(collector))
    }
}
