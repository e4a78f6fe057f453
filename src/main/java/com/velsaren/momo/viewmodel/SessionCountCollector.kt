package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.MobiusApi

/**
 * A key with no stored count counts as -1, so any count of zero or more applies. With 5 stored, 4
 * is skipped and 5 is applied again.
 */
internal class SessionCountCollector(
    private val model: MomoAppViewModel
) {
    // Applies the items only when the count is not older than the one already stored for the key.
    suspend operator fun invoke(key: String, count: Int, items: List<MobiusApi.HistoryGroup>) = with(model) { if (count >= (loadedHistoryVersions[key] ?: -1)) { loadedHistoryVersions = loadedHistoryVersions + (key to count); updateMessages(items, autoScroll = false) } }
}
