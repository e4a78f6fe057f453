package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

/**
 * An assistant session; assistantRole "main" marks the user's main assistant, "clone" a clone
 * (whose description says what it is for).
 */
@Serializable
data class Session(
    val sessionId: String = "",
    val name: String = "",
    val assistantRole: String = "",
    val status: String = "",
    val updatedAt: String = "",
    val description: String = ""
)
