package com.velsaren.momo.data

/**
 * Drives text-to-speech for assistant replies.
 */
interface TtsEngine {

    /** Whether this engine can speak right now. */
    fun isAvailable(): Boolean

    /**
     * Speak one message. [voice] is the engine-specific voice id; [onDone]
     * defaults to doing nothing.
     */
    suspend fun speak(text: String, voice: String? = null, onDone: () -> Unit = {}): Result<Unit>

    /**
     * Prepare the audio for [text] ahead of [speak]. The default does nothing,
     * which suits engines with nothing to warm.
     */
    suspend fun prefetch(text: String, voice: String? = null) {}

    /** Stop anything currently playing. */
    fun stop()

    /** Release any held resources. */
    fun dispose()
}
