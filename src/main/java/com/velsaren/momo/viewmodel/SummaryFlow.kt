/*
 * Exposes a ViewState flow as a SessionSummary flow, one summary emitted per upstream state.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
private class SummaryFlow(
    private val upstream: Flow<ViewState>
) : Flow<SessionSummary> {
    /**
     * Upstream waits on each emit until the collector has handled the summary.
     */
    override suspend fun collect(collector: FlowCollector<SessionSummary>) = upstream.collect { collector.emit(it.toSummary()) }
}
