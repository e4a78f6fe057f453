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

class ConversationRowItem(
    private val theme: MomoTheme,
    private val model: MomoAppViewModel,
    private val summary: ConversationSummary,
    private val state: ChatUiState,
    private val selection: MutableState<PendingChatDeletion?>,
    private val sessions: List<String>
) {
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
        fun selectConversation() {
            // A blank name falls back to a fixed label so the deletion prompt always has something
            // to show.
            val displayName = if (summary.name.isBlank()) "群聊" else summary.name
            val ownerId = state.currentUser()?.id
            // If there is no current user, the id is null, so ownership holds only when
            // summary.ownerId is also null.
            val isOwner = summary.ownerId == ownerId
            // Only conversations whose type is exactly "direct" are marked deletable; any other
            // type, including different casing, is not.
            val canDelete = summary.type == "direct"
            val request = PendingChatDeletion("conversation", summary.id, displayName, isOwner, canDelete)
            selection.updateSelection(request)
        }
    }

    class ConversationTitleContent(
        private val summary: ConversationSummary,
        private val state: ChatUiState,
        private val theme: MomoTheme,
        private val sessions: List<String>
    ) {
        @Composable
        fun renderTitle() {
            // Use the shared name list when the conversation carries no member names
            val fallbackNames = sessions
            // Member names come from the summary when present; an empty list falls back to the
            // shared sessions list.
            val names = if (summary.memberNames.isEmpty()) fallbackNames else summary.memberNames
            // Prefers the display name, then the id, and becomes an empty string when there is no
            // current user.
            val currentUserId = (state.currentUser()?.displayName ?: state.currentUser()?.id).orEmpty()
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
        val themeRef = theme
        val modelRef = model
        val summaryRef = summary
        val stateRef = state
        val selectionRef = selection
        val sessionsRef = sessions

        val modifier = Modifier
        val fullModifier = modifier.fillMaxWidth()
        val paddedModifier = fullModifier.padding(horizontal = MomoSpacing.large, vertical = MomoSpacing.xSmall)
        // Clip and border share the same 18dp rounded shape so the border follows the clipped card
        // edge.
        val cardModifier = paddedModifier
            .clip(RoundedCornerShape(18.dp))
            .background(themeRef.cardBackground)
            .border(1.dp, themeRef.cardBorder, RoundedCornerShape(18.dp))

        Box(modifier = cardModifier) {
            // Remembered per model and summary, so recomposition reuses the same callback until
            // either of them changes.
            val onOpen = remember(modelRef, summaryRef) {
                ConversationOpenAction(modelRef, summaryRef)::openConversation
            }
            // The remember keys leave out selectionRef, so a new selection state object does not
            // rebuild this callback until summary or state changes.
            val onLongPress = remember(summaryRef, stateRef) {
                ConversationLongPressAction(summaryRef, stateRef, selectionRef)::selectConversation
            }

            showConfirmDialog(themeRef, true, onOpen, onLongPress) {
                val content = ConversationTitleContent(summaryRef, stateRef, themeRef, sessionsRef)
                content.renderTitle()
            }
        }
    }
}
