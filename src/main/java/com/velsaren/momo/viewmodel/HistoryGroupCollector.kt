package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.MobiusApi
import kotlinx.coroutines.launch

/**
 * The fetch runs in a launched coroutine, so invoke returns first. A failed fetch stores no
 * version, so a later call retries. Blank ids never fetch.
 */
@Suppress("unused", "private", "unused")
internal class HistoryGroupCollector(
    private val model: MomoAppViewModel,
    private val sessionId: String
) {
    // Fetches the entries of a group only once, then records its version.
    suspend operator fun invoke(group: MobiusApi.HistoryGroup) = with(model) { if (messagesBySession[group.id] == null && group.id.isNotBlank()) { scope.launch { runCatching { mobiusApi.fetchHistoryGroupEntries(sessionId, group.id) }.getOrNull()?.let { entries -> messagesBySession = messagesBySession + (group.id to group.version); updateMessages(entries, autoScroll = false) } } } }
}
