/*
 * Exercises the home chat with the assistant against the in-process MobiusServer: replies, reading
 * aloud and voice input. The fixture gets a temp file holding 明天提醒我开会, which the file-based speech
 * recognizer is expected to supply as the recognised words. send types into the only editable
 * field, taps 发送 and waits for the reply, which echoes the text after 收到：.
 */
package app.chat.compose

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import com.velsaren.momo.data.SecureStorage
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test

/** Home: chat with the assistant, read a reply aloud, hold to talk; against the server stand-in. */
@OptIn(ExperimentalTestApi::class)
class HomeScreenTest {
    /**
     * Created as a field so it exists before AppFixture is built and can be passed to it.
     * deleteOnExit removes it when the JVM ends.
     */
    private val words = File.createTempFile("speech", ".txt").apply { writeText("明天提醒我开会"); deleteOnExit() }

    @get:Rule
    val rule = createComposeRule()
    @get:Rule
    val app = AppFixture(words)

    private fun openHome() {
        app.show(rule)
        app.logInAsDemo(rule)
    }

    private fun send(text: String) {
        rule.onNode(hasSetTextAction()).performTextInput(text)
        rule.onNodeWithText("发送").performClick()
        rule.waitUntilExactlyOneExists(hasText("收到：$text"), WAIT_MILLIS)
    }

    @Test
    fun sendShowsTheReply() {
        openHome()
        send("你好")
        rule.onNodeWithText("你好").assertExists()
    }

    @Test
    fun speakReadsTheReplyAloud() {
        openHome()
        send("今天天气")
        // onLast taps the last 朗读 button, and the assertion expects it to read the newest reply.
        rule.onAllNodesWithText("朗读").onLast().performClick()
        rule.waitUntil(WAIT_MILLIS) { app.speaker.spoken.isNotEmpty() }
        assertEquals("收到：今天天气", app.speaker.spoken.last())
    }

    @Test
    fun aSavedVoiceReadsTheFirstReplyAfterLogin() {
        // The preferences are saved before the model is first touched, so the lazily built view
        // model sees them. With a named voice, the reply is expected to play through the audio
        // player and not through the text-to-speech speaker.
        SecureStorage(app.home).run { savePreference("tts_voice", "xiaogang"); savePreference("auto_speak", "true") }
        openHome()
        send("今天天气怎么样")
        rule.waitUntil(WAIT_MILLIS) { app.player.played.isNotEmpty() }
        assertTrue(app.speaker.spoken.isEmpty())
    }

    @Test
    fun holdToTalkSendsTheRecognizedWords() {
        openHome()
        rule.onNodeWithText("语音").performClick()
        // A single press and release on the hold-to-talk button is enough to run recognition and
        // send the result.
        rule.onNodeWithText("按住 说话").performTouchInput { down(center); up() }
        rule.waitUntilExactlyOneExists(hasText("收到：明天提醒我开会"), WAIT_MILLIS)
        rule.onNodeWithText("明天提醒我开会").assertExists()
    }
}
