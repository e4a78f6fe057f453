/*
 * Stateless helpers that decide whether a chat message may be sent and flip the input mode on a
 * copied UI state.
 */
package com.velsaren.momo.viewmodel

object ChatInputUtils {
    /**
     * 没有附件在上传中，且有文本或至少一个已上传完成的附件时返回 true
     */
    fun canSend(msg: ChatItem): Boolean {
        // An attachment still uploading blocks sending, even when text is present.
        if (msg.attachments.any { it.status == AttachmentStatus.Uploading }) return false
        val hasText = !msg.text.isBlank()
        val hasFinishedAttachment = msg.attachments.any {
            // A Done attachment with a blank url does not count as sendable.
            it.status == AttachmentStatus.Done && !it.url.isBlank()
        }
        return hasText || hasFinishedAttachment
    }

    /**
     * 切换输入模式
     */
    fun toggleInputMode(state: ChatUiState): ChatUiState {
        val newMode = if (state.inputMode == MessageType.Text) {
            MessageType.Voice
        } else {
            MessageType.Text
        }
        return state.copy(inputMode = newMode)
    }
}
