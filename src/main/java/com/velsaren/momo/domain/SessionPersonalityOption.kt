/*
 * A personality choice; its fields have no defaults, so decoding requires all three.
 */
package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

@Serializable
data class SessionPersonalityOption(
    val key: String,
    val label: String,
    val description: String
)
