/*
 * The user that /api/me returns; displayName and role may be null.
 */
package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

@Serializable
data class User(
    val id: String = "",
    val displayName: String? = null,
    val role: String? = null
)
