package com.velsaren.momo.viewmodel

import kotlinx.coroutines.flow.update

/**
 * Loads conversation members one conversation after another.
 *
 * For each id in [conversationIds], fetches the conversation via
 * `MobiusApi.getConversation` (failures are skipped) and executes a single
 * ui state update merging the member display names into the existing map.
 */
internal class ConversationMembersLoader(
    private val viewModel: MomoAppViewModel,
    private val conversationIds: List<String>,
) {

    suspend operator fun invoke() {
        // Requests run sequentially, and an exception drops only that conversation; duplicate ids
        // keep the last result.
        val results = conversationIds.mapNotNull { conversationId ->
            runCatching {
                val detail = viewModel.mobiusApi.getConversation(conversationId)
                val members = detail.members
                    .map { member -> member.displayName }
                conversationId to members
            }.getOrNull()
        }.toMap()

        // Skips the state update when every fetch failed or no ids were given.
        if (results.isNotEmpty()) {
            // Map plus overwrites existing ids with the fresh names and keeps all others.
            viewModel.mutableUiState.update { state ->
                state.copy(
                    conversationMembersByConversationId = state.conversationMembersByConversationId + results,
                )
            }
        }
    }
}
