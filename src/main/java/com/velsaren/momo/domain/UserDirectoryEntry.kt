/*
 * A user in the directory or among a conversation's members.
 */
package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

@Serializable
data class UserDirectoryEntry(
    val id: String = "",
    val displayName: String = ""
)
