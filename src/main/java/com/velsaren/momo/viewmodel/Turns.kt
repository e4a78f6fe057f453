package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.domain.Turn

/**
 * Projections of [ViewState] onto the typed slices
 * ([SessionSnapshot] / [SessionSummary] / [SessionDetails]).
 */

/** Fold an ordered message list into turns, each opened by a user message.
 * A user message that arrives before any reply joins the open turn; only the
 * last turn receives [lastTurnStreaming], earlier turns get false. */
internal fun groupIntoTurns(
    messages: List<ChatMessage>,
    lastTurnStreaming: Boolean,
): List<Turn> {
    if (messages.isEmpty()) return emptyList()

    val turns = mutableListOf<Turn>()
    var pendingUser: ChatMessage? = null
    var followUpUsers = mutableListOf<ChatMessage>()
    val pendingAssistant = mutableListOf<ChatMessage>()
    // Adds the open turn only if it holds a user or a reply, then resets it, so a call with
    // nothing pending adds no turn.
    val flush = { streaming: Boolean ->
        if (pendingUser != null || pendingAssistant.isNotEmpty()) {
            turns.add(
                Turn(
                    pendingUser,
                    followUpUsers + pendingAssistant,
                    streaming
                )
            )
            pendingUser = null
            followUpUsers = mutableListOf()
            pendingAssistant.clear()
        }
    }

    // Example: U1, A1, U2, U3, A2 gives (U1, [A1], false) then (U2, [U3, A2], lastTurnStreaming).
    for (message in messages) {
        if (message.author == MessageAuthor.User) {
            when {
                // Replies seen before the first user message stay pending and end up in this
                // user's turn.
                pendingUser == null -> pendingUser = message
                // Follow-up users come before the replies in the turn's message list.
                pendingAssistant.isEmpty() -> followUpUsers.add(message)
                else -> {
                    // A user message after a reply closes the previous turn, always with false.
                    flush(false)
                    pendingUser = message
                }
            }
        } else {
            // Any author other than User counts as a reply.
            pendingAssistant.add(message)
        }
    }
    flush(lastTurnStreaming)
    return turns
}

/** Project the persisted/streaming fields onto the persistence slice. */
internal fun ViewState.toSnapshot(): SessionSnapshot = SessionSnapshot(
    sessionId,
    sessionTitle,
    sessionCreatedAt,
    sessionUpdatedAt,
    activeTags,
    messageCount,
    lastMessageTimestamp,
    isSessionArchived,

    isStreaming,
    streamingText,
    streamingThinkingDelta,
    streamingSessionId,
    pendingConfirmation,
    pendingError,

    inputDraft,
    isTyping,
    attachments,
    selectedModelId,
    activeFolderId,
    searchQuery,
    isSending,
    activeFilter,
    activeSortOrder,

    scrollPosition,
    expandedTurnIds,
    selectedTurnId,
    focusedFieldId,
    isRetrying
)

/** Project the message + sidebar fields onto a [SessionSummary], folding
 * the transcript with [groupIntoTurns]. */
internal fun ViewState.toSummary(): SessionSummary = SessionSummary(
    messages,
    groupIntoTurns(messages, showToolOutput),
    screen == Screen.IssueSessions,
    lastAssistantMessageId,
    lastAssistantMessageText,
    sessionTokenCount,
    sessionModelName,
    sessionCreatedAtFormatted,
    showToolOutput,
    sessionUpdatedAtFormatted,
    sidebarFolders,
    sidebarSearchQuery,
    sidebarTags,
    isSending,
    queuedMessages
)

/** Project the model-config slice onto a [SessionDetails]. */
internal fun ViewState.toDetails(): SessionDetails = SessionDetails(
    activeModel,
    activeProvider,
    activeTemperature,
    activeMaxTokens,
    activeTopP,
    activeFrequencyPenalty,
    activePresencePenalty,
    activeStopSequences,
    activeSeed,
    activeSystemPrompt,
    activeReasoningEffort
)
