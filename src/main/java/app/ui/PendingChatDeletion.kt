/*
 * Immutable value with kind, id, name, and owner and direct flags defaulting false.
 */
package app.ui

data class PendingChatDeletion(
    val kind: String,
    val id: String,
    val name: String,
    val isOwner: Boolean = false,
    val isDirect: Boolean = false,
)
