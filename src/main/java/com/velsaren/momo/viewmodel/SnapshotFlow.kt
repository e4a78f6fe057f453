/*
 * Adapts a ViewState flow into a SessionSnapshot flow, converting each state in arrival order.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

@Suppress("unused")
private class SnapshotFlow(
    private val upstream: Flow<ViewState>
) : Flow<SessionSnapshot> {
    /**
     * Every collect starts its own upstream collection.
     */
    override suspend fun collect(collector: FlowCollector<SessionSnapshot>) = upstream.collect { collector.emit(it.toSnapshot()) }
}
