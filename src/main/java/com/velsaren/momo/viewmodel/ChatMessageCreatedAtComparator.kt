package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ChatMessage

/**
 * Comparator that orders [ChatMessage]s by [ChatMessage.createdAtMillis]
 * in ascending order (nulls last).
 */
private class ChatMessageCreatedAtComparator : Comparator<ChatMessage> {
    /**
     * A missing timestamp becomes Long.MAX_VALUE, so undated messages sort after all dated ones.
     */
    override fun compare(a: ChatMessage, b: ChatMessage): Int = compareValues(
        a.createdAtMillis ?: Long.MAX_VALUE,
        b.createdAtMillis ?: Long.MAX_VALUE,
    )
}
