/*
 * Carries a login's token, user and expiry; every field has a default, so kotlinx decoding accepts
 * input without those keys.
 */
package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

@Serializable
data class LoginResult(
    val token: String = "",
    val user: User = User(),
    val expiresAt: String = ""
)
