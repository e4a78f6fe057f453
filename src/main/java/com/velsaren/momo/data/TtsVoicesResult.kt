/*
 * Serializable result pairing a list of voices with a configured flag.
 */
package com.velsaren.momo.data

import kotlinx.serialization.Serializable

/**
 * When decoding, absent fields become an empty list and false.
 */
@Serializable
data class TtsVoicesResult(val voices: List<Voice> = emptyList(), val configured: Boolean = false)
