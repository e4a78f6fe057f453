/*
 * Exposes a ChatUiState flow as a MessageItem flow; each collect re-collects upstream through
 * MessageItemMappingCollector, mapping every state.
 */
package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MessageItemMappingFlow(private val upstream: Flow<ChatUiState>) : Flow<MessageItem> {
    override suspend fun collect(collector: FlowCollector<MessageItem>) {
        upstream.collect(MessageItemMappingCollector(collector))
    }
}
