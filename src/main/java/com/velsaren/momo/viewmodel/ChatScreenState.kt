package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ChatMessage

/** What the home chat shows, derived from [ChatUiState] by [ChatItemMapper]. */
data class ChatScreenState(
    val messages: List<ChatMessage> = emptyList(),
    val isStreaming: Boolean = false,
    val selectedMessageId: String? = null,
    val activeMessageId: String? = null,
    val highlightedMessageId: String? = null,
    val highlightText: String = "",
    val pendingMessageId: String? = null,
    val isPending: Boolean = false,
    val draftText: String = ""
)
