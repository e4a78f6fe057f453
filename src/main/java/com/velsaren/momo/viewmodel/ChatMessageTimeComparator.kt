/*
 * Sorts chat messages by creation time, oldest first, and places any message with no timestamp
 * after all timed ones.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ChatMessage

class ChatMessageTimeComparator : Comparator<ChatMessage> {
    override fun compare(
        first: ChatMessage,
        second: ChatMessage
    ): Int {
        // A null time becomes Long.MAX_VALUE, so two untimed messages compare as equal.
        val left = first.createdAtMillis ?: Long.MAX_VALUE
        val right = second.createdAtMillis ?: Long.MAX_VALUE
        return compareValues(left, right)
    }
}
