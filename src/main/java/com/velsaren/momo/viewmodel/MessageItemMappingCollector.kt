/*
 * Adapts a MessageItem collector to accept ChatUiState, mapping each state through ChatItemMapper
 * before forwarding it downstream.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.FlowCollector

internal class MessageItemMappingCollector(private val downstream: FlowCollector<MessageItem>) : FlowCollector<ChatUiState> {
    override suspend fun emit(value: ChatUiState) {
        downstream.emit(ChatItemMapper.toMessageItem(value))
    }
}
