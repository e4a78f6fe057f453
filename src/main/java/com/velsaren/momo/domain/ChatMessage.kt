package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

/**
 * One message of an assistant session; processType is set on process steps (tool calls and the
 * like), voiceText on replies that carry a shorter text for speech.
 */
@Serializable
data class ChatMessage(
    val id: String = "",
    val author: MessageAuthor = MessageAuthor.User,
    val text: String = "",
    val time: String = "",
    val createdAtMillis: Long? = null,
    val processType: String? = null,
    val voiceText: String? = null
)
