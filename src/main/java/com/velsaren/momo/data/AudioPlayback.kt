package com.velsaren.momo.data

/** The speaker that plays audio the server made (WAV bytes); play returns when playback ends. */
interface AudioPlayback {
    suspend fun play(audio: ByteArray)
    fun stop()
}
