/*
 * Tests MobiusApi's HTTP calls against an in-process MobiusServer on a port the system picks:
 * login, sending a message to the main session, and the error for a bad password. Each test runs
 * the suspend calls inside runBlocking, and the server is stopped after every test.
 */
package mobius

import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.domain.MessageAuthor
import java.io.IOException
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** MobiusApi against the server stand-in started in-process on a free port. */
class MobiusApiTest {
    private val server = MobiusServer(0).start()
    private val api = MobiusApi("http://127.0.0.1:${server.port}/")

    @After
    fun tearDown() = server.stop()

    @Test
    fun loginAndSendGetTheDerivedReply() = runBlocking {
        val login = api.login("demo", "mobius123")
        assertEquals("演示用户", login.user.displayName)
        // The token must be set before any authenticated call; the calls below depend on it.
        api.token = login.token

        val main = api.listSessions().single { it.assistantRole == "main" }
        val sent = api.sendSessionMessage(main.sessionId, "做个表格")
        // One send returns the stored user message followed by a thinking step and the reply.
        assertEquals(listOf(MessageAuthor.User, MessageAuthor.Momo, MessageAuthor.Momo), sent.map { it.author })
        assertEquals("thinking", sent[1].processType)
        assertTrue(sent[2].text.contains("收到：做个表格") && sent[2].text.contains("| 字数 | 4 |"))
        assertEquals("收到：做个表格", sent[2].voiceText)
        // The three returned messages must be the last three the session lists, in the same order.
        assertEquals(sent.map { it.id }, api.sessionMessages(main.sessionId).takeLast(3).map { it.id })
        assertEquals("done", api.listSessions().single { it.sessionId == main.sessionId }.status)
    }

    @Test
    fun wrongPasswordThrowsStatus401() = runBlocking {
        try {
            api.login("demo", "nope")
            fail("login with a wrong password succeeded")
        } catch (e: IOException) {
            // The failure surfaces as an IOException whose message starts with the HTTP status.
            assertTrue(e.message.orEmpty().startsWith("status 401"))
        }
    }
}
