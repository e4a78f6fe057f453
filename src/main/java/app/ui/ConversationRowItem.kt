/*
 * Builds one conversation card for a lazy list and wires its tap and long-press gestures. The row
 * keeps the view model, summary, UI state and shared selection state, and hands them to three
 * small nested holders. The open action sends the conversation id to the view model. The
 * long-press action turns the summary into a deletion request and places it in the shared
 * selection state. The title content picks the member names and current-user label to show.
 * renderRow remembers the two callbacks and passes them, with the title, to the card.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import com.velsaren.momo.domain.ConversationSummary
import com.velsaren.momo.viewmodel.ChatUiState
import com.velsaren.momo.viewmodel.MomoAppViewModel

/**
 * The selection state is owned by the caller and shared across rows, so a long press on any row
 * replaces the pending deletion for the whole list.
 */
class ConversationRowItem(
    private val theme: MomoTheme,
    private val model: MomoAppViewModel,
    private val summary: ConversationSummary,
    private val state: ChatUiState,
    private val selection: MutableState<PendingChatDeletion?>,
    private val members: List<String>
) {
    /**
     * Wraps the view model and summary so that a stable function reference can be remembered as
     * the tap callback.
     */
    class ConversationOpenAction(
        private val model: MomoAppViewModel,
        private val summary: ConversationSummary
    ) {
        fun openConversation() {
            model.openConversation(summary.id)
        }
    }

    class ConversationLongPressAction(
        private val summary: ConversationSummary,
        private val state: ChatUiState,
        private val selection: MutableState<PendingChatDeletion?>
    ) {
        /**
         * Builds a conversation deletion request, with a fixed fallback name when the summary name
         * is blank or whitespace.
         */
        fun selectConversation() {
            val displayName = if (summary.name.isBlank()) "群聊" else summary.name
            // With no current user this is null, so the owner check then compares ownerId against
            // null.
            val currentUserId = state.currentUser?.id
            val isOwner = summary.ownerId == currentUserId
            // Only conversations whose type is exactly "direct" are marked direct; any other
            // type, including different casing, is not.
            val isDirect = summary.type == "direct"
            // The first argument tags the request as a conversation, which separates it from
            // session requests that use the same selection state.
            val request = PendingChatDeletion("conversation", summary.id, displayName, isOwner, isDirect)
            selection.updateSelection(request)
        }
    }

    class ConversationTitleContent(
        private val summary: ConversationSummary,
        private val state: ChatUiState,
        private val theme: MomoTheme,
        private val members: List<String>
    ) {
        @Composable
        fun renderTitle() {
            // Member names come from the summary when present; an empty list falls back to the
            // conversation's member list.
            val names = if (summary.memberNames.isEmpty()) members else summary.memberNames
            // Prefers the display name, then the id, and finally an empty string when no user is
            // present.
            val currentUserId = (state.currentUser?.displayName ?: state.currentUser?.id).orEmpty()
            ConversationItem(
                conversation = summary,
                memberNames = names,
                currentUserIdentifier = currentUserId,
                theme = theme
            )
        }
    }

    @Composable
    fun renderRow() {
        // Clipping comes before the background so the fill follows the 18 dp rounded corners, and
        // the border is drawn on the same shape.
        val cardModifier = Modifier.fillMaxWidth().padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.xSmall)
            .clip(RoundedCornerShape(18.dp))
            .background(theme.cardBackground)
            .border(1.dp, theme.cardBorder, RoundedCornerShape(18.dp))

        Box(modifier = cardModifier) {
            // Keyed on model and summary, so a new open action is built only when either of them
            // changes.
            val onOpen = remember(model, summary) {
                ConversationOpenAction(model, summary)::openConversation
            }
            // The remember keys leave out selection, so a new selection state object does not
            // rebuild this callback until summary or state changes.
            val onLongPress = remember(summary, state) {
                ConversationLongPressAction(summary, state, selection)::selectConversation
            }

            // The title is built freshly on every recomposition, so it always reflects the current
            // names and user.
            pressableCard(theme, true, onOpen, onLongPress) {
                ConversationTitleContent(summary, state, theme, members).renderTitle()
            }
        }
    }
}
