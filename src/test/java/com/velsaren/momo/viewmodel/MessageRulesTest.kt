/*
 * Unit tests that pin the pure helper rules the view model relies on. They cover merging and
 * deduplicating chat and conversation messages, matching local pending messages against server
 * history, clear cutoffs and deletion sets, sort comparators, the text handed to speech, error
 * wording, stored-token validity, grouping into turns, backend time parsing and table padding.
 * Each test builds tiny inputs with msg and conv and asserts exact outputs, so every expected
 * value records one rule. The tests share no state.
 */
package com.velsaren.momo.viewmodel

import app.ui.TableFormatter
import com.velsaren.momo.data.StoredTokenMetadata
import com.velsaren.momo.data.TtsPlaybackMode
import com.velsaren.momo.data.parseBackendTimeMillis
import com.velsaren.momo.domain.ChatMessage
import com.velsaren.momo.domain.ConversationMessage
import com.velsaren.momo.domain.MessageAuthor
import com.velsaren.momo.domain.MessageAuthor.Momo
import com.velsaren.momo.domain.MessageAuthor.User
import com.velsaren.momo.domain.Project
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The message, speech, error and cache rules the view model rests on. */
class MessageRulesTest {
    /**
     * Defaults give a user message with no timestamp and a blank display time, which is the
     * untimed case several rules treat specially; distinct ids give distinct, non-blank text.
     */
    private fun msg(id: String, author: MessageAuthor = User, text: String = "hi $id", at: Long? = null, time: String = "") =
        ChatMessage(id = id, author = author, text = text, createdAtMillis = at, time = time)

    /**
     * A blank createdAt never parses as a time, and every message defaults to sender u1.
     */
    private fun conv(id: Long, content: String, createdAt: String = "", sender: String = "u1") =
        ConversationMessage(id = id, senderId = sender, content = content, createdAt = createdAt)

    @Test
    fun mergingDropsBlanksAndRepeatsAndKeepsTheNewest120() {
        // b has blank text and is dropped, and the second a repeats an id, so the first copy with
        // text "hi a" is kept and the result is a, c.
        val merged = mergeAllMessages(listOf(msg("a"), msg("b", text = " ")), listOf(msg("a", text = "again"), msg("c")))
        assertEquals(listOf("a", "c"), merged.map { it.id })
        assertEquals("hi a", merged[0].text)
        // Of 130 messages only the newest 120 remain: 130 − 120 = 10 are dropped from the front,
        // so m11 comes first.
        val many = mergeAllMessages((1..130).map { msg("m$it") }, emptyList())
        assertEquals(120, many.size)
        assertEquals("m11", many.first().id)
        // An existing id is replaced in place, so x keeps its position instead of moving to the
        // end.
        assertEquals(listOf("x", "y"), replaceOrAppendMessage(listOf(msg("x"), msg("y")), msg("x", text = "new")).map { it.id })
    }

    @Test
    fun pendingUserMessagesMatchHistoryOnlyWithinTheirWindowAndOnce() {
        // Expected: only s1, the first same-text entry in range of the pending message at 100_000,
        // is dropped, because one pending message matches at most once; s2 and the Momo message r
        // stay.
        val pending = listOf(msg("local", text = "你好", at = 100_000))
        val history = listOf(msg("s1", text = "你好", at = 70_000), msg("s2", text = "你好", at = 90_000), msg("r", Momo, "你好", 100_000))
        assertEquals(listOf("s2", "r"), removeMatchedPendingMessages(history, pending).map { it.id })
        // 400_001 is 300_001 ms after the pending message, out of range, so the history message is
        // kept.
        assertEquals(1, removeMatchedPendingMessages(listOf(msg("late", text = "你好", at = 400_001)), pending).size)
        // Without timestamps only an equal, non-blank display time matches.
        assertEquals(0, removeMatchedPendingMessages(listOf(msg("t", text = "你好", time = "10:00")), listOf(msg("p", text = "你好", time = "10:00"))).size)
        assertEquals(1, removeMatchedPendingMessages(listOf(msg("t", text = "你好")), listOf(msg("p", text = "你好"))).size)
    }

    @Test
    fun conversationMessagesDedupeByIdAndBySenderContent() {
        // conv(1,"x") repeats id 1 and conv(2,"b") repeats sender u1 with content b, so both are
        // dropped; the two conv(0,"") stay, so neither id 0 nor blank content acts as a duplicate
        // key.
        val merged = mergeConversationMessages(listOf(conv(1, "a"), conv(0, "b")), listOf(conv(1, "x"), conv(2, "b"), conv(0, ""), conv(0, "")))
        assertEquals(listOf(1L, 0L, 0L, 0L), merged.map { it.id })
        assertEquals(listOf("a", "b", "", ""), merged.map { it.content })
    }

    @Test
    fun cutoffsAndDeletionsHideMessages() {
        // Text starting with /compact is hidden even under a zero cutoff.
        assertFalse(msg("c", text = "/compact now", at = 5).isAfterClearCutoff(0))
        // A time equal to the cutoff is hidden; only strictly later times pass.
        assertFalse(msg("old", at = 100).isAfterClearCutoff(100))
        assertTrue(msg("new", at = 101).isAfterClearCutoff(100))
        // A message without a timestamp passes any cutoff.
        assertTrue(msg("untimed").isAfterClearCutoff(100))
        val cutoff = parseBackendTimeMillis("2026-01-01T00:00:00Z")!!
        assertFalse(isConversationMessageVisible(0, setOf(3L), conv(3, "x")))
        // Id 0 is never hidden by the deleted set, even when the set contains 0.
        assertTrue(isConversationMessageVisible(0, setOf(0L), conv(0, "x")))
        // One second before the cutoff is hidden, while unparseable createdAt text below stays
        // visible.
        assertFalse(isConversationMessageVisible(cutoff, emptySet(), conv(4, "x", "2025-12-31T23:59:59Z")))
        assertTrue(isConversationMessageVisible(cutoff, emptySet(), conv(5, "x", "not a time")))
        assertEquals("assistant-deleted-msgs:s1", assistantDeletedMsgsKey("s1"))
        // A blank group id gives an empty key, not a prefixed one.
        assertEquals("", groupDeletedMsgsKey(" "))
    }

    @Test
    fun orderingRules() {
        // Messages whose time does not parse (2, "bad", and 4, blank) come first in input order,
        // then the rest sort ascending: 3 (Jan 1) before 1 (Jan 2).
        val sorted = sortConversationMessagesByTime(listOf(conv(1, "b", "2026-01-02T00:00:00Z"), conv(2, "?", "bad"), conv(3, "a", "2026-01-01T00:00:00Z"), conv(4, "?2")))
        assertEquals(listOf(2L, 4L, 3L, 1L), sorted.map { it.id })
        // Chat messages sort oldest first, and untimed ones go last, the opposite of the
        // conversation sort above.
        assertEquals(listOf("a", "b", "none"), listOf(msg("none"), msg("b", at = 2), msg("a", at = 1)).sortedWith(ChatMessageTimeComparator()).map { it.id })
        val projects = listOf(Project("1", "old", "2026-01-01T00:00:00Z"), Project("2", "never"), Project("3", "new", "2026-02-01T00:00:00Z"))
        // Projects sort by last activity, newest first, and one with no activity time goes last.
        assertEquals(listOf("new", "old", "never"), projects.sortedWith(ProjectLastActiveComparator()).map { it.name })
        val chats = mapOf("a" to listOf(conv(5, "x")), "b" to emptyList(), "c" to listOf(conv(9, "y"))).entries
        // Entries are ordered by their message id, higher first (9 before 5), and an empty message
        // list goes last.
        assertEquals(listOf("c", "a", "b"), chats.sortedWith(ConversationMessageIdComparator()).map { it.key })
    }

    @Test
    fun speechTextFollowsThePlaybackMode() {
        val reply = msg("r", Momo, "# 标题\n**重点**是这个。然后 [链接](http://x) 还有更多。\n\n第二段")
        // All mode strips heading marks, bold markers and link syntax (keeping the label) but
        // keeps the line and paragraph breaks.
        assertEquals("标题\n重点是这个。然后 链接 还有更多。\n\n第二段", buildTtsText(reply, TtsPlaybackMode.All))
        // Selected mode joins the heading line with a space and stops at the first full stop,
        // dropping the rest.
        assertEquals("标题 重点是这个。", buildTtsText(reply, TtsPlaybackMode.Selected))
        // When voiceText is set it replaces the body, and it is trimmed and stripped of markdown.
        assertEquals("短句", buildTtsText(reply.copy(voiceText = " **短句** "), TtsPlaybackMode.Selected))
        // The voice tags are removed and their content is what gets spoken.
        assertEquals("收到：好", buildTtsText(msg("v", Momo, "<voice>收到：好</voice>"), TtsPlaybackMode.All))
        assertEquals(buildTtsText(reply, TtsPlaybackMode.Selected), ttsSpokenText(reply, TtsPlaybackMode.Selected))
        // 200 characters with no sentence break give exactly 123 characters in Selected mode.
        assertEquals(123, buildTtsText(msg("l", Momo, "长".repeat(200)), TtsPlaybackMode.Selected).length)
    }

    @Test
    fun errorTextsAreFriendlyOrHidden() {
        // Any 401 status maps to the login-expired text, whatever detail follows.
        assertEquals("登录已过期，请重新登录", friendlyErrorMessage("status 401: bad password"))
        assertEquals("请求超时，请重试", friendlyErrorMessage("java.net.SocketTimeoutException: timed out"))
        assertEquals("服务器拒绝连接", friendlyErrorMessage("Connection refused"))
        assertEquals("请求的资源不存在", friendlyErrorMessage("status 404: no project"))
        assertEquals("没有权限执行此操作", toUserFacingError("status 403: forbidden"))
        // A message that is already user-facing text passes through unchanged.
        assertEquals("请输入项目名称", friendlyErrorMessage("请输入项目名称"))
        // Cancellation text gives null, so nothing is shown.
        assertNull(friendlyErrorMessage("StandaloneCoroutine was cancelled"))
        // An exception text that no rule maps also gives null.
        assertNull(friendlyErrorMessage("java.lang.IllegalStateException: boom"))
    }

    @Test
    fun storedTokensAreValidFor30DaysOnTheSameServer() {
        val meta = StoredTokenMetadata("http://h:1/", 1_000, 2)
        // Exactly 30 days later (2_592_000_000 ms = 30 × 86_400_000) is still valid, and the
        // trailing slash on the stored URL does not matter.
        assertTrue(isStoredTokenValid("http://h:1", "t", meta, 1_000 + 2_592_000_000L))
        assertFalse(isStoredTokenValid("http://h:1", "t", meta, 1_001 + 2_592_000_000L))
        // A clock earlier than the save time invalidates the token, as do a one-millisecond
        // overrun, another port, a blank token and an older storage version below.
        assertFalse(isStoredTokenValid("http://h:1", "t", meta, 999))
        assertFalse(isStoredTokenValid("http://h:2", "t", meta, 2_000))
        assertFalse(isStoredTokenValid("http://h:1", " ", meta, 2_000))
        assertFalse(isStoredTokenValid("http://h:1", "t", meta.copy(storageVersion = 1), 2_000))
        assertTrue(isSavedTokenValid("http://h:1", "t", meta, 2_000))
    }

    @Test
    fun turnsOpenWithEachUserMessageAfterAReply() {
        // u3 follows u2 with no reply in between, so it joins u2's turn as an assistant item
        // instead of opening a new turn; only the last turn carries the streaming flag.
        val turns = groupIntoTurns(listOf(msg("u1"), msg("a1", Momo), msg("u2"), msg("u3"), msg("a2", Momo)), lastTurnStreaming = true)
        assertEquals(listOf("u1", "u2"), turns.map { it.userMessage?.id })
        assertEquals(listOf(listOf("a1"), listOf("u3", "a2")), turns.map { t -> t.assistantItems.map { it.id } })
        assertEquals(listOf(false, true), turns.map { it.isStreaming })
        // A reply with no user message before it still forms one turn, whose user message is null.
        assertEquals(listOf("a0"), groupIntoTurns(listOf(msg("a0", Momo)), false).single().assistantItems.map { it.id })
    }

    @Test
    fun backendTimesParseOrGiveNull() {
        // 1_767_225_600_000 ms is 2026-01-01T00:00Z; the +08:00 form at 08:00 is the same instant.
        assertEquals(1_767_225_600_000L, parseBackendTimeMillis("2026-01-01T00:00:00Z"))
        assertEquals(1_767_225_600_000L, parseBackendTimeMillis("2026-01-01T08:00:00+08:00"))
        // A bare number is taken as epoch milliseconds, while blank or free text gives null.
        assertEquals(42L, parseBackendTimeMillis("42"))
        assertNull(parseBackendTimeMillis(" "))
        assertNull(parseBackendTimeMillis("yesterday"))
    }

    @Test
    fun markdownTablesGetABlankLineBeforeTheirHeader() {
        // A table directly under text gets a blank line inserted before its header, and ":-:"
        // counts as a separator cell.
        assertEquals("说明\n\n| a | b |\n| --- | :-: |\n| 1 | 2 |", TableFormatter.padTables("说明\n| a | b |\n| --- | :-: |\n| 1 | 2 |"))
        val alone = "| a |\n|---|"
        // A table already at the start needs no padding, and the very same string instance comes
        // back.
        assertTrue(TableFormatter.padTables(alone) === alone)
        // Rows without pipe borders are not treated as a table, and a bare "---" is not a
        // separator.
        assertEquals("a | b\n---", TableFormatter.padTables("a | b\n---"))
        assertFalse(TableFormatter.isTableSeparator("---"))
    }
}
