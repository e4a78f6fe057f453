package com.velsaren.momo.viewmodel

/** The message being composed in the chat input. */
data class ChatItem(
    val text: String,
    val attachments: List<AttachmentData> = emptyList()
)
