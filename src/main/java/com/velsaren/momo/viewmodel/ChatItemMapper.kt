package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.MessageAuthor

/** Derives the home chat's states from the whole [ChatUiState]. */
object ChatItemMapper {
    /**
     * The visible transcript: history merged with the messages still being sent, less deleted
     * ones and those before the clear cutoff, with voice markers stripped from replies.
     */
    fun toScreenState(state: ChatUiState): ChatScreenState {
        val merged = mergeAllMessages(removeMatchedPendingMessages(state.messages, state.pendingMessages), state.pendingMessages)
        val visible = filterDeletedMessages(merged, state.deletedMessageIds)
            .filter { it.isAfterClearCutoff(state.clearCutoffMillis) }
            .map(::sanitizeMomoMessage)
        val pendingId = state.pendingMessages.lastOrNull { it.author == MessageAuthor.User }?.id
        return ChatScreenState(
            messages = visible,
            isStreaming = state.isStreaming,
            selectedMessageId = state.selectedMessageId,
            activeMessageId = state.selectedMessageId,
            highlightedMessageId = state.highlightedMessageId,
            highlightText = state.highlightText,
            pendingMessageId = pendingId,
            isPending = pendingId != null,
            draftText = state.draftText
        )
    }

    fun toMessageItem(state: ChatUiState): MessageItem = MessageItem(state.currentUser, state.currentUser)
}
