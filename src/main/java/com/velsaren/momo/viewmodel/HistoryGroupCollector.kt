package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.MobiusApi
import kotlinx.coroutines.launch

/**
 * The fetch runs in a launched coroutine, so invoke returns first. A failed fetch stores no
 * version, so a later call retries. Blank ids never fetch.
 */
internal class HistoryGroupCollector(
    private val model: MomoAppViewModel,
    private val sessionId: String
) {
    // Records a group's version before its one fetch, so a second call meanwhile does not fetch it
    // again; a failed fetch drops the record.
    suspend operator fun invoke(group: MobiusApi.HistoryGroup) = with(model) { if (loadedHistoryVersions[group.id] == null && group.id.isNotBlank()) { loadedHistoryVersions = loadedHistoryVersions + (group.id to group.version); scope.launch { runCatching { mobiusApi.fetchHistoryGroupEntries(sessionId, group.id) }.onFailure { loadedHistoryVersions = loadedHistoryVersions - group.id }.getOrNull()?.let { entries -> updateMessages(entries, autoScroll = false) } } } }
}
