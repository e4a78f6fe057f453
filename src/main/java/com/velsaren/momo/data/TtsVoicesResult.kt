package com.velsaren.momo.data

/**
 * Both fields are independent; voices may be empty even when configured is true.
 */
data class TtsVoicesResult(val voices: List<Voice>, val configured: Boolean)
