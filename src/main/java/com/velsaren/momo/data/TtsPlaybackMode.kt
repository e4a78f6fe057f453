package com.velsaren.momo.data

/**
 * Text-to-speech playback mode; [Companion.fromName] falls back to [Selected]
 * for unknown or missing names.
 */
enum class TtsPlaybackMode {
    All,
    Selected;

    companion object {
        /**
         * Matching is exact and case-sensitive, so "all" or null yields Selected rather than All.
         */
        fun fromName(name: String?): TtsPlaybackMode =
            entries.find { it.name == name } ?: Selected
    }
}
