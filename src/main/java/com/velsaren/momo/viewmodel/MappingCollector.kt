/*
 * Wraps a downstream collector so that ChatItemMapper.toScreenState converts each emitted
 * ChatUiState before it is passed on.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.FlowCollector

class MappingCollector(private val downstream: FlowCollector<ChatScreenState>) : FlowCollector<ChatUiState> {
    override suspend fun emit(value: ChatUiState) {
        downstream.emit(ChatItemMapper.toScreenState(value))
    }
}
