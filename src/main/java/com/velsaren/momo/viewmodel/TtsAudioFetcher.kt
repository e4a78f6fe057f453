package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.MobiusApi

/**
 * Thin wrapper around the server-side TTS endpoint.
 */
internal class TtsAudioFetcher(private val api: MobiusApi) {

    /**
     * Exceptions from the API call reach the caller unchanged.
     */
    suspend operator fun invoke(text: String, voice: String): ByteArray =
        api.fetchTtsAudio(text, voice)
}
