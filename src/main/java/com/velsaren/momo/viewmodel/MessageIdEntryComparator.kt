package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ConversationMessage

/**
 * Compares two entries by their last message id (descending order).
 */
private class MessageIdEntryComparator : Comparator<Map.Entry<*, List<ConversationMessage>>> {
    override fun compare(
        e1: Map.Entry<*, List<ConversationMessage>>,
        e2: Map.Entry<*, List<ConversationMessage>>,
    ): Int {
        val id2 = e2.value.lastOrNull()?.id ?: 0L
        val id1 = e1.value.lastOrNull()?.id ?: 0L
        // The reversed arguments give descending order, and an entry with an empty list ranks as
        // id 0.
        return compareValues(id2, id1)
    }
}
