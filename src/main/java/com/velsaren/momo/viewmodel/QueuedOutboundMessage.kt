/*
 * Bundles one outbound chat message with its text, attachments and requested session id as one
 * value.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.ChatMessage

internal data class QueuedOutboundMessage(
    val message: ChatMessage,
    val content: String,
    val attachments: List<AttachmentData>,
    val requestedSessionId: String
)
