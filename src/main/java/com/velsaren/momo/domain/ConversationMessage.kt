package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

/** A message of a group or direct chat; id 0 means not yet stored by the server. */
@Serializable
data class ConversationMessage(
    val id: Long = 0L,
    val senderId: String = "",
    val senderName: String = "",
    val content: String = "",
    val createdAt: String = "",
    val processType: String? = null
)
