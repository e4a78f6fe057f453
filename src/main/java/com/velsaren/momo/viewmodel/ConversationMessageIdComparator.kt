/*
 * Orders map entries of conversation message lists by the id of each list's last message, largest
 * id first.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ConversationMessage

class ConversationMessageIdComparator : Comparator<Map.Entry<String, List<ConversationMessage>>> {
    override fun compare(
        first: Map.Entry<String, List<ConversationMessage>>,
        second: Map.Entry<String, List<ConversationMessage>>
    ): Int {
        // The arguments are swapped to give descending order, and an empty list counts as id 0, so
        // it sorts after lists with positive ids.
        return compareValues(second.value.lastOrNull()?.id ?: 0L, first.value.lastOrNull()?.id ?: 0L)
    }
}
