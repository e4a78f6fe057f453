package com.velsaren.momo.data

/**
 * Notable text-to-speech events surfaced to the UI.
 */
sealed interface TtsEvent {

    /**
     * Playback had to fall back to another engine. [message] describes what happened.
     */
    data class Fallback(val message: String) : TtsEvent

    /**
     * Playback failed. [message] describes the failure.
     */
    data class Error(val message: String) : TtsEvent

    /**
     * A message started playing with [voice].
     */
    data class Started(val voice: String) : TtsEvent
}
