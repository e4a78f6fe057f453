package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

/** A group ("group") or direct ("direct") chat as the chat list shows it. */
@Serializable
data class ConversationSummary(
    val id: String = "",
    val name: String = "",
    val type: String = "",
    val ownerId: String? = null,
    val memberNames: List<String> = emptyList(),
    val lastMessage: String = ""
)
