/*
 * Pure helpers for chat view state: checking a stored login token, merging and de-duplicating
 * message lists, matching optimistic user sends against server history, filtering by deletions and
 * clear cutoffs, turning message text into speech text, and mapping raw error text to user-facing
 * messages. None of them holds state. Each takes lists or values and returns a new result, which
 * callers must keep. mergeChatMessagesInOrder and upsertChatMessageById both go through
 * addChatMessageIfNew, which caps a list at its newest 120 entries. removeMatchedPendingMessages
 * relies on isSameMessage through matchesPendingMessage.
 */
package com.velsaren.momo.viewmodel

import com.velsaren.momo.data.StoredTokenMetadata
import com.velsaren.momo.data.TtsPlaybackMode
import com.velsaren.momo.data.parseBackendTimeMillis
import com.velsaren.momo.data.stripVoiceMarkers
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.domain.Session
import com.velsaren.momo.domain.SessionPersonalityOption

/**
 * Validates whether a stored session is usable.
 * Returns false for: blank base URL, missing/blank token, missing metadata, version mismatch,
 * mismatched base URL, or session older than 30 days.
 */
fun isStoredTokenValid(
    baseUrl: String,
    token: String?,
    metadata: StoredTokenMetadata?,
    nowMillis: Long
): Boolean {
    if (baseUrl.isBlank() || token.isNullOrBlank()) return false
    val stored = metadata ?: return false
    if (stored.storageVersion != TOKEN_STORAGE_VERSION) return false
    // Both URLs are compared after trimming whitespace and trailing slashes, so a token saved for
    // "host/" still applies to "host".
    if (!baseUrl.isSameBaseUrl(stored.baseUrl)) return false
    // A negative age, from a save time after now, is rejected as well.
    val age = nowMillis - stored.savedAtEpochMillis
    // The range is inclusive, so an age exactly equal to the limit still passes.
    return age in 0..TOKEN_MAX_AGE_MILLIS
}

internal fun String.isSameBaseUrl(other: String): Boolean {
    // trimEnd removes every trailing slash, so "x//" equals "x". The comparison is case-sensitive.
    return trim().trimEnd('/') == other.trim().trimEnd('/')
}

/**
 * Folds an incoming piece into the accumulated text. A blank piece returns accumulated unchanged,
 * even when it is null. A piece that is already the start or end of accumulated is dropped as a
 * repeat, and anything else is appended on a new line. For example, "Hi there" plus " there" stays
 * "Hi there", while "Hi there" plus "bye" becomes "Hi there\nbye". The accumulated text itself is
 * never trimmed.
 */
internal fun mergeContent(accumulated: String?, incoming: String): String? {
    val text = incoming.trim()
    if (text.isBlank()) return accumulated
    return when {
        accumulated.isNullOrBlank() -> text
        text == accumulated || accumulated.endsWith(text) -> accumulated
        accumulated.startsWith(text) -> accumulated
        else -> "$accumulated\n$text"
    }
}

internal fun upsertConversationMessageById(
    messages: List<ConversationMessage>,
    message: ConversationMessage
): List<ConversationMessage> {
    // Id 0 counts as having no identity. Such messages never replace anything and are always
    // appended, so several can coexist. A replacement keeps the original position.
    if (message.id != 0L && messages.any { it.id == message.id }) {
        return messages.map { if (it.id == message.id) message else it }
    }
    return messages + message
}

fun filterDeletedMessages(messages: List<ChatMessage>, deletedIds: Set<String>): List<ChatMessage> {
    // With no deletions, the same list instance is returned.
    if (deletedIds.isEmpty()) return messages
    return messages.filter { it.id !in deletedIds }
}

internal fun isCompleteMomoMessage(message: ChatMessage): Boolean {
    // A Momo message that still carries a processType is not counted as a finished reply.
    return message.author == MessageAuthor.Momo && message.processType == null
}

fun List<ChatMessage>.hasMomoReplyAfterLastSend(unsentUserIds: Set<String>): Boolean {
    // Finds the last user message that was actually sent and checks only what follows it. If none
    // exists, the whole list is searched. Example: [User u1, finished Momo, User u2] with unsent
    // {u2} gives index 0. Dropping one entry leaves the Momo reply, so the result is true.
    val lastUserIndex = indexOfLast { it.author == MessageAuthor.User && it.id !in unsentUserIds }
    return drop(if (lastUserIndex < 0) 0 else lastUserIndex + 1).any { isCompleteMomoMessage(it) }
}

private fun isPrimarySession(session: Session): Boolean {
    // Matches on the role value or on any of the listed name fragments.
    return session.assistantRole == "main" ||
        session.name == "我的主 Mobius" ||
        "主 Mobius" in session.name ||
        session.name == "我的主小莫" ||
        "主小莫" in session.name
}

internal fun isPositiveAndBelow500(value: Long): Boolean {
    // Accepts 1 through 499. Zero, negatives and 500 fail.
    return value in 1L until 500L
}

internal fun defaultPersonalityOptions(): List<SessionPersonalityOption> {
    // Six fixed options in display order. The first argument of each is a short English key; the
    // other two are display texts.
    return listOf(
        SessionPersonalityOption("balanced", "默认 Mobius", "友好、清楚、自然"),
        SessionPersonalityOption("serious", "严肃的 Mobius", "克制、准确、结构化"),
        SessionPersonalityOption("playful", "调皮的 Mobius", "轻快一点，关键操作仍严谨"),
        SessionPersonalityOption("proactive", "热情主动的 Mobius", "主动补全方案和下一步"),
        SessionPersonalityOption("gentle", "温和耐心的 Mobius", "解释充分，适合引导场景"),
        SessionPersonalityOption("concise", "干练的 Mobius", "结论先行，减少铺垫")
    )
}

internal fun matchesPendingMessage(
    message: ChatMessage,
    pendingMessage: ChatMessage
): Boolean {
    return isSameMessage(message, pendingMessage)
}

fun removeMatchedPendingMessages(
    historical: List<ChatMessage>,
    pending: List<ChatMessage>
): List<ChatMessage> {
    // If either list is empty, the historical list is returned as is.
    if (pending.isEmpty() || historical.isEmpty()) return historical
    // Each pending entry can absorb at most one historical message. With two identical historical
    // sends and one pending copy, only the first is removed.
    val usedPendingIndices = mutableSetOf<Int>()
    return historical.filterNot { message ->
        if (message.author != MessageAuthor.User) {
            return@filterNot false
        }
        // Takes the earliest pending entry, in pending order, that matches and has not been used
        // yet.
        val pendingIndex = pending.indexOfFirstUnused(usedPendingIndices) { pendingMessage ->
            matchesPendingMessage(message, pendingMessage)
        }
        if (pendingIndex >= 0) {
            usedPendingIndices += pendingIndex
            true
        } else {
            false
        }
    }
}

private fun <T> List<T>.indexOfFirstUnused(
    used: Set<Int>,
    predicate: (T) -> Boolean
): Int {
    // The return inside the inline lambda exits indexOfFirstUnused directly. -1 means no unused
    // match.
    forEachIndexed { index, value ->
        if (index !in used && predicate(value)) {
            return index
        }
    }
    return -1
}

internal fun isSameMessage(message: ChatMessage, pendingMessage: ChatMessage): Boolean {
    // Equal non-blank ids match regardless of author or text.
    if (message.id.isNotBlank() && message.id == pendingMessage.id) return true
    if (message.author != MessageAuthor.User || pendingMessage.author != MessageAuthor.User) return false
    val text = message.text.normalizeWhitespace()
    val pendingText = pendingMessage.text.normalizeWhitespace()
    // Texts are compared after dropping attachment lines and collapsing whitespace. Blank text
    // never matches.
    if (text.isBlank() || text != pendingText) return false
    val createdAtMillis = message.createdAtMillis
    val pendingCreatedAtMillis = pendingMessage.createdAtMillis
    // Without both timestamps, equal non-blank display times decide the match.
    if (createdAtMillis == null || pendingCreatedAtMillis == null) {
        val time = message.time.trim()
        val pendingTime = pendingMessage.time.trim()
        return time.isNotBlank() && time == pendingTime
    }
    // The window is lopsided. The message may be up to 30 s before or 300 s after the pending one.
    // With pending at 1_000_000, a message at 1_200_000 lies within 970_000..1_300_000 and
    // matches; one at 960_000 does not.
    return createdAtMillis in (pendingCreatedAtMillis - 30_000)..(pendingCreatedAtMillis + 300_000)
}

private fun String.normalizeWhitespace(): String {
    // Drops lines that start with the listed prefix, with either colon form. It then collapses
    // every whitespace run, newlines included, into one space.
    return lines()
        .filterNot { it.trim().startsWith("附件：") || it.trim().startsWith("附件:") }
        .joinToString("\n")
        .trim()
        .replace(Regex("\\s+"), " ")
}

private fun buildVoicePreview(msg: ChatMessage): String {
    // The voice text is used when it is non-blank; otherwise the display text is used.
    val src = msg.voiceText?.takeIf { it.isNotBlank() } ?: msg.text
    val cleaned = stripVoiceMarkers(src)
        .replace(Regex("\\s+"), " ")
        .trim()
    // Text over 60 characters is cut to 60 plus one ellipsis character, so the result is at most
    // 61.
    return if (cleaned.length > 60) "${cleaned.take(60)}…" else cleaned
}

private fun dedupeConversationMessages(
    existing: List<ConversationMessage>,
    incoming: List<ConversationMessage>
): List<ConversationMessage> {
    val seenIds = HashSet<Long>()
    val seenSenderContent = HashSet<String>()

    // Existing entries come first, so an incoming duplicate is the one dropped. Both key sets are
    // updated before the decision. A message rejected for its id still marks its sender and
    // content as seen. Zero ids and blank contents skip their check.
    return (existing + incoming).filter { message ->
        val unseenId = if (message.id != 0L) {
            seenIds.add(message.id)
        } else {
            true
        }
        val unseenContent = if (message.content.isBlank()) {
            true
        } else {
            // The NUL separator keeps sender and content from running together ambiguously.
            seenSenderContent.add("${message.senderId}\u0000${message.content}")
        }
        unseenId && unseenContent
    }
}

internal fun mergeChatMessagesInOrder(
    historical: List<ChatMessage>,
    optimistic: List<ChatMessage>
): List<ChatMessage> {
    // Historical entries go in first, so they win over optimistic ones with the same id. Blank
    // texts are dropped, and the result keeps only the newest 120.
    return (historical + optimistic).fold(emptyList(), ::addChatMessageIfNew)
}

/** Hides /compact user commands and messages created at or before the clear cutoff. */
fun ChatMessage.isAfterClearCutoff(cutoffMillis: Long): Boolean {
    // This check runs before the cutoff test, so it applies even when no cutoff is set.
    if (author == MessageAuthor.User && text.trim().startsWith("/compact")) return false
    // A non-positive cutoff means none is set. Messages without a timestamp also stay visible.
    if (cutoffMillis <= 0L) return true
    val createdAt = createdAtMillis ?: return true
    return createdAt > cutoffMillis
}

/** A message is visible unless it was deleted or created at or before the clear cutoff. */
fun isConversationMessageVisible(
    cutoffMillis: Long,
    deletedIds: Set<Long>,
    message: ConversationMessage
): Boolean {
    // Id 0 never counts as deleted.
    if (message.id != 0L && deletedIds.contains(message.id)) return false
    if (cutoffMillis <= 0L) return true
    // An unparsable timestamp keeps the message visible.
    val createdAt = parseBackendTimeMillis(message.createdAt) ?: return true
    return createdAt > cutoffMillis
}

/** Stable sort by parsed creation time; messages without a parsable time come first. */
internal fun sortConversationMessagesByTime(messages: List<ConversationMessage>): List<ConversationMessage> {
    return messages
        .mapIndexed { index, message -> Triple(index, message, parseBackendTimeMillis(message.createdAt)) }
        .sortedWith(
            compareBy<Triple<Int, ConversationMessage, Long?>>(
                { it.third ?: Long.MIN_VALUE },
                { it.first }
            )
        )
        .map { it.second }
}

internal fun upsertChatMessageById(
    messages: List<ChatMessage>,
    message: ChatMessage
): List<ChatMessage> {
    // A blank-text message is ignored, even when it would replace an existing one.
    if (message.text.isBlank()) return messages
    val index = messages.indexOfFirst { it.id == message.id }
    return if (index >= 0) {
        // A replacement keeps its position and skips the 120 cap. A new id goes through
        // addChatMessageIfNew.
        messages.toMutableList().also { it[index] = message }
    } else {
        addChatMessageIfNew(messages, message)
    }
}

internal fun upsertSessionById(
    sessions: List<Session>,
    session: Session
): List<Session> {
    // Sessions with a blank id are never stored.
    if (session.sessionId.isBlank()) return sessions
    val index = sessions.indexOfFirst { it.sessionId == session.sessionId }
    return if (index >= 0) {
        // An existing session is replaced in place; a new one is appended at the end.
        sessions.toMutableList().also { it[index] = session }
    } else {
        sessions + session
    }
}

internal fun stripMomoVoiceMarkers(message: ChatMessage): ChatMessage {
    // Only Momo messages are changed. The same instance is returned when stripping changes
    // nothing.
    if (message.author != MessageAuthor.Momo) return message
    val stripped = stripVoiceMarkers(message.text)
    return if (stripped != message.text) message.copy(text = stripped) else message
}

internal fun addChatMessageIfNew(
    messages: List<ChatMessage>,
    message: ChatMessage
): List<ChatMessage> {
    // The first message with a given id stays, and later ones with that id are ignored.
    if (message.text.isBlank() || messages.any { it.id == message.id }) return messages
    // Keeps only the newest 120 messages, dropping the oldest.
    return (messages + message).takeLast(120)
}

internal fun initialWelcomeMessages(): List<ChatMessage> {
    // The fixed id makes addChatMessageIfNew treat a second copy of this welcome as a duplicate.
    return listOf(
        ChatMessage(
            id = "hello-momo",
            author = MessageAuthor.Momo,
            text = "你好呀，我是 Mobius。有什么可以帮你的吗？",
            time = "10:23"
        )
    )
}

internal fun toSpokenText(text: String): String {
    // Paragraphs split on a blank line: a newline, optional spaces or tabs, then more newlines.
    // The first non-blank paragraph is used, or the whole text if there is none.
    val firstParagraph = text
        .split(Regex("\\n[ \\t]*\\n+"))
        .firstOrNull { it.isNotBlank() }
        ?: text
    // Each line loses leading heading, list and quote markers, and the remaining lines are joined
    // with single spaces.
    val normalized = firstParagraph
        .lines()
        .map { line ->
            line
                .trim()
                .trimStart('#', '-', '*', '+', '>', ' ', '\t')
                .trim()
        }
        .filter { it.isNotBlank() }
        .joinToString(" ")
        .replace(Regex("[ \\t]{2,}"), " ")
        .trim()
    if (normalized.isBlank()) return ""
    // Speech stops at the first listed punctuation mark, full-width or ASCII. For example, "Done!
    // Next step" becomes "Done!".
    val firstSentenceEnd = normalized.indexOfFirst { it in "。！？!?；;" }
        .takeIf { it >= 0 }
    val spoken = if (firstSentenceEnd != null) {
        normalized.take(firstSentenceEnd + 1)
    } else {
        normalized
    }.trim()
    return truncateWithEllipsis(spoken)
}

private fun truncateWithEllipsis(text: String): String {
    // Text over 120 characters becomes its first 120 characters, trailing whitespace removed, plus
    // "...". The result is at most 123 characters.
    return if (text.length > 120) text.take(120).trimEnd() + "..." else text
}

fun ttsSpokenText(message: ChatMessage, mode: TtsPlaybackMode): String {
    // Voice markers are removed before Markdown.
    val cleaned = stripMarkdownSyntax(stripVoiceMarkers(message.text))
    // Only Selected mode shortens the text; other modes speak the full cleaned text.
    if (mode != TtsPlaybackMode.Selected) return cleaned
    val voiceDraft = message.voiceText?.trim()?.takeIf { it.isNotBlank() }
    // A voice draft gets Markdown stripped but keeps its voice markers and is not cut to one
    // sentence.
    return if (voiceDraft != null) stripMarkdownSyntax(voiceDraft) else toSpokenText(cleaned)
}

/**
 * Strips common Markdown syntax into readable plain text.
 * Extracts content from link/image labels and removes formatting markers.
 */
internal fun stripMarkdownSyntax(text: String): String {
    // Order matters. Images are handled before links, otherwise "![a](u)" would leave "!a". Double
    // markers go before the single-marker patterns. Pipes become spaces before the final collapse
    // of repeated spaces.
    return text
        // Strip fenced code delimiters, keep code content readable.
        .replace(Regex("(?m)^```[^\\n]*$"), "")
        // Image labels: ![alt](url) -> alt
        .replace(Regex("!\\[([^\\]]*)\\]\\([^)]*\\)"), "$1")
        // Link labels: [name](url) -> name
        .replace(Regex("\\[([^\\]]*)\\]\\([^)]*\\)"), "$1")
        // Inline emphasis/code markers.
        .replace("**", "")
        .replace("__", "")
        .replace("~~", "")
        .replace("`", "")
        // Headers/lists/quotes/rules markers.
        .replace(Regex("(?m)^\\s*#{1,6}\\s*"), "")
        .replace(Regex("(?m)^\\s*[-*+]\\s+"), "")
        .replace(Regex("(?m)^\\s*\\d+[.)]\\s+"), "")
        .replace(Regex("(?m)^\\s*>+\\s*"), "")
        .replace(Regex("(?m)^\\s*[-*_=]{3,}\\s*$"), "")
        // Remove single emphasis markers while keeping the enclosed text.
        .replace(Regex("\\*([^*\\n]+)\\*"), "$1")
        .replace(Regex("_([^_\\n]+)_"), "$1")
        // Table separators become spaces.
        .replace("|", " ")
        .replace(Regex("[ \\t]{2,}"), " ")
        .trim()
}

/** Returns the key for deleted group message IDs of a session, or empty for a blank session id. */
fun groupDeletedMsgsKey(sessionId: String?): String = sessionId?.takeIf { it.isNotBlank() }?.let { "group-deleted-msgs:$it" } ?: ""

/** Returns the key for the group message clear cutoff of a session, or empty for a blank session id. */
fun groupClearCutoffKey(sessionId: String?): String = sessionId?.takeIf { it.isNotBlank() }?.let { "group-clear-cutoffs:$it" } ?: ""

/** Returns the key for deleted assistant message IDs of a session, or empty for a blank session id. */
fun assistantDeletedMsgsKey(sessionId: String?): String = sessionId?.takeIf { it.isNotBlank() }?.let { "assistant-deleted-msgs:$it" } ?: ""

/** Returns the key for the assistant message clear cutoff of a session, or empty for a blank session id. */
fun assistantClearCutoffKey(sessionId: String?): String = sessionId?.takeIf { it.isNotBlank() }?.let { "assistant-clear-cutoffs:$it" } ?: ""

/** Maps a technical error string to a user-friendly Chinese message, or null when it should not be shown. */
fun friendlyErrorMessage(raw: String): String? {
    val msg = raw.trim()
    if (msg.isBlank()) return null
    val lower = msg.lowercase()
    // Cancellation checks come first, so a cancellation message that mentions a timeout is still
    // hidden.
    return when {
        lower.contains("coroutine") && lower.contains("cancel") -> null
        lower.contains("job was cancelled") || lower.contains("cancellationexception") -> null
        lower.contains("standalonecoroutine") -> null
        lower == "null" -> null
        lower.contains("timeout") || lower.contains("timed out") -> "请求超时，请重试"
        lower.contains("unable to resolve host") || lower.contains("unknown host") -> "无法连接服务器，请检查网络"
        lower.contains("connection refused") -> "服务器拒绝连接"
        lower.contains("connection reset") || lower.contains("reset by peer") -> "网络连接中断，请重试"
        // endsWith("401") also matches any message that merely ends in those digits.
        lower.contains("unauthorized") || lower.contains("status 401") || lower.endsWith("401") -> "登录已过期，请重新登录"
        lower.contains("forbidden") || lower.contains("status 403") -> "没有权限执行此操作"
        lower.contains("not found") || lower.contains("status 404") -> "请求的资源不存在"
        // Checked after the more specific cases, so "socket timed out" maps to the timeout
        // message.
        lower.contains("socket") -> "网络连接异常，请重试"
        // An unmatched message containing CJK ideographs is shown as is. Anything else unmatched
        // returns null.
        msg.any { it in '\u4E00'..'\u9FFF' } -> msg
        else -> null
    }
}
