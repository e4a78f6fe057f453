package com.velsaren.momo.domain

/** One user message with the replies and follow-ups that came after it. */
data class Turn(
    val userMessage: ChatMessage?,
    val assistantItems: List<ChatMessage>,
    val isStreaming: Boolean
)
