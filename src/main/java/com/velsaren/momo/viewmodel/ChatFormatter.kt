/*
 * Pure helpers the chat view model uses to merge, dedupe, hide and order message lists, decide
 * whether a saved login token can be reused, build per-session storage keys, prepare text for
 * speech and turn raw error text into user-facing messages. None of them mutates the list it is
 * given; each returns either that list unchanged or a new one. ChatMessage lists are keyed by
 * string id and capped at 120 by appendMessageLimited, which the append, replace and merge helpers
 * route through. ConversationMessage helpers treat id 0 as having no id. Speech text passes
 * through stripVoiceMarkers, then stripMarkdown and, in Selected mode, toSpeechText.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.parseBackendTimeMillis
import com.velsaren.momo.data.stripVoiceMarkers
import com.velsaren.momo.data.StoredTokenMetadata
import com.velsaren.momo.data.TtsPlaybackMode
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.domain.Session
import com.velsaren.momo.domain.SessionPersonalityOption

/**
 * Returns existing when the trimmed incoming text is blank, so the result is null only when
 * existing is null and incoming is blank. Incoming text that equals, ends or starts existing is
 * dropped. For example, "Hello" plus " Hello " stays "Hello", while "Hello" plus "World" becomes
 * "Hello\nWorld".
 */
internal fun mergeTextBlocks(existing: String?, incoming: String): String? {
    val text = incoming.trim()
    if (text.isBlank()) return existing
    if (existing.isNullOrBlank()) return text
    return when {
        text == existing || existing.endsWith(text) -> existing
        existing.startsWith(text) -> existing
        else -> "$existing\n$text"
    }
}

/**
 * isSavedTokenValid rejects metadata saved under any other version, so raising this value
 * invalidates every stored token.
 */
internal const val TOKEN_STORAGE_VERSION = 2
/**
 * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms. The L suffix makes the product a Long so it cannot
 * overflow Int.
 */
internal const val TOKEN_MAX_AGE_MILLIS = 30L * 24 * 60 * 60 * 1000

internal fun isSavedTokenValid(
    baseUrl: String,
    accessToken: String?,
    metadata: StoredTokenMetadata?,
    nowMillis: Long
): Boolean {
    if (baseUrl.isBlank() || accessToken.isNullOrBlank()) return false
    if (metadata == null) return false
    if (metadata.storageVersion != TOKEN_STORAGE_VERSION) return false
    if (!isSameBaseUrl(baseUrl, metadata.baseUrl)) return false
    // A negative age, meaning a save time in the future, fails the range check. The upper bound is
    // inclusive, so a token exactly 30 days old still passes.
    val ageMillis = nowMillis - metadata.savedAtEpochMillis
    return ageMillis in 0..TOKEN_MAX_AGE_MILLIS
}

private fun isSameBaseUrl(currentBaseUrl: String, cachedBaseUrl: String): Boolean {
    // Surrounding whitespace and trailing slashes are ignored, so "host/api/" matches "host/api".
    // Letter case still has to match.
    return currentBaseUrl.trim().trimEnd('/') == cachedBaseUrl.trim().trimEnd('/')
}

/**
 * Messages with blank text and ids already in the list are skipped. takeLast(120) drops the oldest
 * entry once a 121st is added.
 */
internal fun appendMessageLimited(messages: List<ChatMessage>, message: ChatMessage): List<ChatMessage> {
    if (message.text.isBlank() || messages.any { it.id == message.id }) return messages
    return (messages + message).takeLast(120)
}

internal fun appendChatMessage(messages: List<ChatMessage>, message: ChatMessage): List<ChatMessage> {
    return appendMessageLimited(messages, message)
}

/**
 * A blank message never replaces anything, even when its id exists. An in-place replacement keeps
 * its position and skips the cap, while a new id goes through appendMessageLimited and may evict
 * the oldest message.
 */
internal fun replaceOrAppendMessage(messages: List<ChatMessage>, message: ChatMessage): List<ChatMessage> {
    if (message.text.isBlank()) return messages
    val idx = messages.indexOfFirst { it.id == message.id }
    return if (idx >= 0) {
        val mutable = messages.toMutableList()
        mutable[idx] = message
        mutable
    } else {
        appendMessageLimited(messages, message)
    }
}

/**
 * Sessions with a blank id are ignored. A known id is replaced at its index, and unlike message
 * lists no size limit applies.
 */
internal fun replaceOrAddSession(sessions: List<Session>, session: Session): List<Session> {
    if (session.sessionId.isBlank()) return sessions
    val idx = sessions.indexOfFirst { it.sessionId == session.sessionId }
    return if (idx >= 0) {
        sessions.toMutableList().also { it[idx] = session }
    } else {
        sessions + session
    }
}

/**
 * A null or blank id yields an empty string instead of a key with a missing id.
 */
private fun assistantClearCutoffsKey(sessionId: String?): String {
    return sessionId?.takeIf { it.isNotBlank() }?.let { "assistant-clear-cutoffs:$it" }.orEmpty()
}

private fun assistantDeletedMessagesKey(sessionId: String?): String {
    return sessionId?.takeIf { it.isNotBlank() }?.let { "assistant-deleted-msgs:$it" }.orEmpty()
}

private fun groupClearCutoffsKey(groupId: String?): String {
    return groupId?.takeIf { it.isNotBlank() }?.let { "group-clear-cutoffs:$it" }.orEmpty()
}

private fun groupDeletedMessagesKey(groupId: String?): String {
    return groupId?.takeIf { it.isNotBlank() }?.let { "group-deleted-msgs:$it" }.orEmpty()
}

/**
 * Looks for a finished reply after the last User message whose id is not in unsentUserIds, or
 * across the whole list when no such message exists. For example, with [U1 sent, M1 finished, U2
 * unsent], the scan starts at index 1, finds M1 and returns true.
 */
fun List<ChatMessage>.hasMomoReplySinceLastSend(unsentUserIds: Set<String>): Boolean {
    val lastSentUserIndex = indexOfLast { it.author == MessageAuthor.User && !unsentUserIds.contains(it.id) }
    val pendingStartIndex = if (lastSentUserIndex < 0) 0 else lastSentUserIndex + 1
    return asSequence().drop(pendingStartIndex).any { message ->
        message.author == MessageAuthor.Momo && message.processType == null
    }
}

fun initialMessages(): List<ChatMessage> {
    return listOf(
        ChatMessage(
            id = "hello-momo",
            author = MessageAuthor.Momo,
            text = "你好呀，我是 Mobius。有什么可以帮你的吗？",
            time = "10:23"
        )
    )
}

/**
 * A fixed list of six options, returned in the order written.
 */
fun personalityOptions(): List<SessionPersonalityOption> {
    return listOf(
        SessionPersonalityOption("balanced", "默认 Mobius", "友好、清楚、自然"),
        SessionPersonalityOption("serious", "严肃的 Mobius", "克制、准确、结构化"),
        SessionPersonalityOption("playful", "调皮的 Mobius", "轻快一点，关键操作仍严谨"),
        SessionPersonalityOption("proactive", "热情主动的 Mobius", "主动补全方案和下一步"),
        SessionPersonalityOption("gentle", "温和耐心的 Mobius", "解释充分，适合引导场景"),
        SessionPersonalityOption("concise", "干练的 Mobius", "结论先行，减少铺垫")
    )
}

/**
 * An empty set returns the same list instance without filtering.
 */
fun withoutDeletedMessages(messages: List<ChatMessage>, deletedIds: Set<String>): List<ChatMessage> {
    if (deletedIds.isEmpty()) return messages
    return messages.filter { it.id !in deletedIds }
}

/**
 * True when the role is "main" or the name matches one of the fixed Chinese name patterns.
 */
fun isMainSession(session: Session): Boolean {
    return session.assistantRole == "main" ||
        session.name == "我的主 Mobius" ||
        session.name.contains("主 Mobius") ||
        session.name == "我的主小莫" ||
        session.name.contains("主小莫")
}

private fun isPrimarySession(session: Session): Boolean = isMainSession(session)

/**
 * A null processType marks a finished reply, the same test hasMomoReplySinceLastSend applies.
 */
fun isFinishedMomoMessage(message: ChatMessage): Boolean {
    return message.author == MessageAuthor.Momo && message.processType == null
}

private fun isBriefDuration(value: Long): Boolean {
    return value in 1L until 500L
}

/**
 * Folding through appendMessageLimited drops blank messages and later repeats of an id, applying
 * the 120 cap at every step. The result therefore holds at most the newest 120 messages.
 */
fun mergeAllMessages(historical: List<ChatMessage>, pending: List<ChatMessage>): List<ChatMessage> {
    return (historical + pending).fold(emptyList<ChatMessage>()) { acc, message ->
        appendMessageLimited(acc, message)
    }
}

/**
 * Every historical message is kept. A pending message survives only when no historical message
 * matches it under isDuplicateMessage, and pending messages are not compared with each other.
 */
internal fun combineMessageLists(historical: List<ChatMessage>, pending: List<ChatMessage>): List<ChatMessage> {
    return historical + pending.filterNot { candidate ->
        historical.any { existing -> isDuplicateMessage(candidate, existing) }
    }
}

// Drops repeated non-zero ids and repeated sender/content pairs, keeping the first occurrence.
private fun dedupeConversationMessages(
    historical: List<ConversationMessage>,
    pending: List<ConversationMessage>
): List<ConversationMessage> {
    val seenIds = mutableSetOf<Long>()
    val seenContent = mutableSetOf<String>()
    return (historical + pending).filter { message ->
        val keepById = message.id == 0L || seenIds.add(message.id)
        // The NUL separator keeps sender "1" with content "2x" distinct from sender "12" with
        // content "x".
        val contentKey = "${message.senderId}\u0000${message.content}"
        val keepByContent = if (message.content.isBlank()) true else seenContent.add(contentKey)
        keepById && keepByContent
    }
}

/**
 * An identical non-blank id matches for any author. Otherwise only two User messages can match,
 * and their normalized texts must be equal.
 */
private fun isDuplicateMessage(candidate: ChatMessage, existing: ChatMessage): Boolean {
    if (candidate.id.isNotBlank() && candidate.id == existing.id) return true
    if (candidate.author != MessageAuthor.User || existing.author != MessageAuthor.User) return false

    val candidateText = normalizeMessageText(candidate.text)
    val existingText = normalizeMessageText(existing.text)
    if (candidateText.isBlank() || candidateText != existingText) return false

    val candidateTime = candidate.createdAtMillis
    val existingTime = existing.createdAtMillis
    if (candidateTime != null && existingTime != null) {
        // The candidate must fall between 30 s before and 5 min after the existing time. For
        // example, existing = 100,000 gives 70,000..400,000, so a candidate at 90,000 matches.
        return candidateTime in (existingTime - 30_000L)..(existingTime + 5 * 60_000L)
    }

    // Without both millisecond times, the code falls back to identical non-blank display times.
    val candidateDisplayTime = candidate.time.trim()
    val existingDisplayTime = existing.time.trim()
    return candidateDisplayTime.isNotBlank() && candidateDisplayTime == existingDisplayTime
}

/**
 * Removes attachment lines and collapses every whitespace run, including newlines, to one space,
 * so line layout does not affect comparison.
 */
private fun normalizeMessageText(text: String): String {
    return text
        .lineSequence()
        .filterNot { it.isAttachmentLine() }
        .joinToString("\n")
        .trim()
        .replace(Regex("\\s+"), " ")
}

private fun String.isAttachmentLine(): Boolean {
    val trimmed = trim()
    // Accepts both the full-width and the ASCII colon form.
    return trimmed.startsWith("附件：") || trimmed.startsWith("附件:")
}

/**
 * Removes historical User messages that some pending message matches. Each pending entry is
 * consumed at most once, so two identical historical messages need two pending copies before both
 * are removed.
 */
internal fun removePendingDuplicates(historical: List<ChatMessage>, pending: List<ChatMessage>): List<ChatMessage> {
    if (pending.isEmpty() || historical.isEmpty()) return historical
    val consumed = mutableSetOf<Int>()
    return historical.filterNot { message ->
        if (message.author != MessageAuthor.User) return@filterNot false
        val matchIndex = pending.indexOfFirstMatch(consumed) { candidate ->
            isSameAsPending(message, candidate)
        }
        if (matchIndex >= 0) {
            consumed.add(matchIndex)
            true
        } else {
            false
        }
    }
}

private fun isSameAsPending(sessionMessage: ChatMessage, pendingMessage: ChatMessage): Boolean {
    // The historical message is passed as the candidate, so the time window is measured around the
    // pending message's time.
    return isDuplicateMessage(sessionMessage, pendingMessage)
}

/**
 * A linear scan that skips consumed indices and returns -1 when nothing matches.
 */
private fun List<ChatMessage>.indexOfFirstMatch(consumed: Set<Int>, predicate: (ChatMessage) -> Boolean): Int {
    for (index in indices) {
        if (index !in consumed && predicate(this[index])) return index
    }
    return -1
}

fun ChatMessage.isVisibleAfterCutoff(cutoffMillis: Long): Boolean {
    // User "/compact" commands are hidden regardless of cutoff.
    if (author == MessageAuthor.User && text.trim().startsWith("/compact")) return false
    // A cutoff of zero or less disables time hiding. A message with no time stays visible, and one
    // stamped exactly at the cutoff is hidden.
    if (cutoffMillis <= 0L) return true
    val messageTime = createdAtMillis ?: return true
    return messageTime > cutoffMillis
}

internal fun isVisibleConversationMessage(
    cutoffMillis: Long,
    deletedIds: Set<Long>,
    message: ConversationMessage
): Boolean {
    // Id 0 is never treated as deleted, and an unparsable time keeps the message visible.
    if (message.id != 0L && message.id in deletedIds) return false
    if (cutoffMillis <= 0L) return true
    val messageTime = parseBackendTimeMillis(message.createdAt) ?: return true
    return messageTime > cutoffMillis
}

internal fun addConversationMessage(
    messages: List<ConversationMessage>,
    message: ConversationMessage
): List<ConversationMessage> {
    return upsertConversationMessage(messages, message)
}

internal fun upsertConversationMessage(
    messages: List<ConversationMessage>,
    message: ConversationMessage
): List<ConversationMessage> {
    // Replaces every entry sharing the non-zero id in place. Id 0 or an unseen id is appended with
    // no cap.
    return if (message.id != 0L && messages.any { it.id == message.id }) {
        messages.map { existing -> if (existing.id == message.id) message else existing }
    } else {
        messages + message
    }
}

internal fun sortMessagesByTime(messages: List<ConversationMessage>): List<ConversationMessage> {
    return sortByBackendTime(messages)
}

internal fun mergeConversationMessages(
    historical: List<ConversationMessage>,
    pending: List<ConversationMessage>
): List<ConversationMessage> {
    return dedupeConversationMessages(historical, pending)
}

// Messages without a parsable time sort first; ties keep their original order.
internal fun sortByBackendTime(messages: List<ConversationMessage>): List<ConversationMessage> {
    // The original index serves as the tie-breaker, and Long.MIN_VALUE places unparsed times
    // before all parsed ones.
    return messages.withIndex()
        .sortedWith(compareBy<IndexedValue<ConversationMessage>>({ parseBackendTimeMillis(it.value.createdAt) ?: Long.MIN_VALUE }, { it.index }))
        .map { it.value }
}

fun sanitizeMomoMessage(message: ChatMessage): ChatMessage {
    if (message.author != MessageAuthor.Momo) return message
    val cleaned = stripVoiceMarkers(message.text)
    // Returns the same instance when cleaning changes nothing.
    return if (cleaned == message.text) message else message.copy(text = cleaned)
}

/**
 * Modes other than Selected read the full cleaned text. Selected prefers voiceText with markdown
 * stripped but not voice markers, and otherwise falls back to the first sentence of the full text.
 */
fun buildTtsText(message: ChatMessage, mode: TtsPlaybackMode): String {
    val fullText = stripMarkdown(stripVoiceMarkers(message.text))
    if (mode != TtsPlaybackMode.Selected) return fullText
    val voiceText = message.voiceText?.trim()
    if (!voiceText.isNullOrBlank()) return stripMarkdown(voiceText)
    return toSpeechText(fullText)
}

private fun buildVoicePreview(message: ChatMessage): String {
    val source = message.voiceText?.takeIf { it.isNotBlank() } ?: message.text
    val clean = stripVoiceMarkers(source).replace(Regex("\\s+"), " ").trim()
    // Results over 60 characters are cut to 60 and given a one-character ellipsis, so they are at
    // most 61 long.
    return if (clean.length > 60) clean.take(60) + "…" else clean
}

internal fun stripMarkdown(text: String): String {
    var input = text
    // Fence lines are removed but code inside them is kept. Images run before links, otherwise
    // "![alt](x)" would become "!alt".
    input = input.replace(Regex("(?m)^```[^\\n]*$"), "")
    input = input.replace(Regex("!\\[([^\\]]*)\\]\\([^)]*\\)"), "$1")
    input = input.replace(Regex("\\[([^\\]]*)\\]\\([^)]*\\)"), "$1")
    // Double markers are removed before the single-emphasis rules below, otherwise "**bold**"
    // would end as "*bold*".
    input = input
        .replace("**", "")
        .replace("__", "")
        .replace("~~", "")
        .replace("`", "")
    input = input.replace(Regex("(?m)^\\s*#{1,6}\\s*"), "")
    // The required whitespace after the marker keeps a line starting with "*word*" from losing its
    // emphasis text here.
    input = input.replace(Regex("(?m)^\\s*[-*+]\\s+"), "")
    input = input.replace(Regex("(?m)^\\s*\\d+[.)]\\s+"), "")
    input = input.replace(Regex("(?m)^\\s*>+\\s*"), "")
    input = input.replace(Regex("(?m)^\\s*[-*_=]{3,}\\s*$"), "")
    input = input.replace(Regex("\\*([^*\\n]+)\\*"), "$1")
    input = input.replace(Regex("_([^_\\n]+)_"), "$1")
    // Table pipes become spaces. The last step collapses runs of spaces and tabs but leaves
    // newlines.
    input = input.replace("|", " ")
    return input.replace(Regex("[ \t]{2,}"), " ").trim()
}

// Takes the first non-blank paragraph and cuts it after its first sentence.
private fun toSpeechText(text: String): String {
    // Paragraphs are split on blank lines, which may contain spaces or tabs. The whole text is
    // used when every paragraph is blank.
    val firstParagraph = text.split(Regex("\\n[ \\t]*\\n+")).firstOrNull { it.isNotBlank() } ?: text
    val plainText = firstParagraph.lines()
        .map { line ->
            line
                .trim()
                .removePrefix("#".repeat(line.trim().takeWhile { it == '#' }.length))
                .replace(Regex("^[#>*\\-+ \\t]+"), "")
                .trim()
        }
        .filter { it.isNotBlank() }
        .joinToString(" ")
        .replace(Regex("[ \\t]{2,}"), " ")
        .trim()
    if (plainText.isBlank()) return ""
    // Cuts after the first full-width or ASCII sentence mark, so "Hi! Bye" becomes "Hi!".
    val punctuationIndex = plainText.indexOfFirst { it in "。！？!?；;" }
    val result = if (punctuationIndex >= 0) plainText.take(punctuationIndex + 1) else plainText
    return truncateWithEllipsis(result.trim())
}

private fun truncateWithEllipsis(text: String): String {
    val maxLength = 120
    // Text over 120 characters keeps 120, trims trailing whitespace and gains "...", giving at
    // most 123 characters.
    return if (text.length > maxLength) text.take(maxLength).trimEnd() + "..." else text
}

/**
 * Returns null for blank input, the literal "null" and coroutine cancellation text. Known network
 * and HTTP patterns map to fixed Chinese messages, and the first matching branch wins, so "socket
 * timed out" yields the timeout text rather than the socket text.
 */
private fun classifyErrorMessage(raw: String): String? {
    val message = raw.trim()
    if (message.isBlank()) return null
    val lower = message.lowercase()
    if (lower.contains("coroutine") && lower.contains("cancel")) return null
    if (lower.contains("job was cancelled") || lower.contains("cancellationexception")) return null
    if (lower.contains("standalonecoroutine")) return null
    if (lower == "null") return null
    return when {
        lower.contains("timeout") || lower.contains("timed out") -> "请求超时，请重试"
        lower.contains("unable to resolve host") || lower.contains("unknown host") -> "无法连接服务器，请检查网络"
        lower.contains("connection refused") -> "服务器拒绝连接"
        lower.contains("connection reset") || lower.contains("reset by peer") -> "网络连接中断，请重试"
        lower.contains("unauthorized") || lower.contains("status 401") || lower.endsWith("401") -> "登录已过期，请重新登录"
        lower.contains("forbidden") || lower.contains("status 403") -> "没有权限执行此操作"
        lower.contains("not found") || lower.contains("status 404") -> "请求的资源不存在"
        lower.contains("socket") -> "网络连接异常，请重试"
        // Text containing a CJK ideograph in U+4E00–U+9FFF is returned unchanged. Anything else
        // matching no rule gives null.
        message.any { it.code in 0x4E00..0x9FFF } -> message
        else -> null
    }
}

/**
 * Internal aliases for the private key builders above.
 */
internal fun assistantCutoffKey(sessionId: String?): String = assistantClearCutoffsKey(sessionId)

internal fun groupDeletedKey(groupId: String?): String = groupDeletedMessagesKey(groupId)

internal fun assistantDeletedKey(sessionId: String?): String = assistantDeletedMessagesKey(sessionId)

internal fun groupClearKey(groupId: String?): String = groupClearCutoffsKey(groupId)

/**
 * A null result means no rule produced user-facing text.
 */
internal fun toUserFacingError(raw: String): String? = classifyErrorMessage(raw)
