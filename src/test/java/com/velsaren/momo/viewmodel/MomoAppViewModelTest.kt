/*
 * End-to-end tests of MomoAppViewModel against an in-process MobiusServer on a loopback port the
 * system picks, with SecureStorage in a temporary directory and recording speech devices. Each
 * test builds models with newModel, calls the same actions the UI would, then polls uiState or
 * homeState with await until the expected state appears. Two models built within one test share
 * the same home directory, which is how the restored login and saved settings are checked.
 * tearDown stops the server and deletes the directory after every test.
 */
package com.velsaren.momo.viewmodel

import app.chat.compose.WAIT_MILLIS
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.data.SecureStorage
import com.velsaren.momo.domain.MessageAuthor
import device.FileSpeechRecognizer
import device.RecordingAudioPlayback
import device.RecordingTextToSpeech
import java.nio.file.Files
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import mobius.MobiusServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The view model against the server stand-in started in-process on a free loopback port. */
class MomoAppViewModelTest {
    /**
     * Port 0 lets the system choose a free port. JUnit makes a new instance for each test, so each
     * test gets its own server and directory.
     */
    private val server = MobiusServer(0).start()
    private val home = Files.createTempDirectory("momo").toFile()

    private fun newModel(): MomoAppViewModel {
        // The only way this server's port reaches the model is the momo.server property, set
        // before construction; MobiusApi itself gets an empty base URL.
        System.setProperty("momo.server", "http://127.0.0.1:${server.port}")
        return MomoAppViewModel(MobiusApi(""), SecureStorage(home), FileSpeechRecognizer { null }, RecordingTextToSpeech(), RecordingAudioPlayback())
    }

    /**
     * Polls every 20 ms and fails with the awaited description once WAIT_MILLIS have passed
     * without the condition holding.
     */
    private fun await(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + WAIT_MILLIS
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        server.stop()
        home.deleteRecursively()
    }

    @Test
    fun wrongPasswordShowsTheFriendlyError() {
        val model = newModel()
        model.login("demo", "wrong")
        await("the error") { model.uiState.value.errorMessage != null }
        // The wrong password gives a 401 from the server, which reaches the user as the
        // login-expired text while the screen stays on Login.
        assertEquals("登录已过期，请重新登录", model.uiState.value.errorMessage)
        assertEquals(Screen.Login, model.uiState.value.screen)
    }

    @Test
    fun loginOpensTheMainSessionAndAMessageGetsItsReply() {
        val model = newModel()
        model.login("demo", "mobius123")
        // A current session with role main means login finished and the session list has loaded.
        await("the main session") { model.uiState.value.currentSession?.assistantRole == "main" }
        assertEquals(Screen.Home, model.uiState.value.screen)

        model.onTextChanged("你好")
        model.sendMessage()
        await("the reply") { model.homeState.value.messages.any { it.author == MessageAuthor.Momo && it.text.contains("收到：你好") } }
        val messages = model.homeState.value.messages
        assertTrue(messages.any { it.processType == "thinking" })
        // The locally shown user message and the server's copy must collapse into one entry.
        assertEquals(1, messages.count { it.author == MessageAuthor.User && it.text == "你好" })
        assertEquals(false, model.uiState.value.isStreaming)
    }

    @Test
    fun storedTokenSkipsLoginAndSettingsPersist() {
        val first = newModel()
        first.login("demo", "mobius123")
        await("login") { first.uiState.value.screen == Screen.Home }
        // Both changes are made on the first model and must be read back by the second model from
        // the shared directory.
        first.setThemeMode(ThemeMode.Dark)
        first.toggleTts()

        val second = newModel()
        // The second model is never told to log in, so reaching Home depends on the stored token
        // alone.
        await("the restored account") { second.uiState.value.screen == Screen.Home }
        assertEquals("演示用户", second.uiState.value.currentUser?.displayName)
        assertEquals(ThemeMode.Dark, second.uiState.value.themeMode)
        assertTrue(second.uiState.value.autoSpeakEnabled)
    }

    @Test
    fun createdProjectIsListedFirstAndBlankNamesAreRefused() {
        val model = newModel()
        model.login("demo", "mobius123")
        await("login") { model.uiState.value.screen == Screen.Home }
        model.createProject("  ")
        // A blank name is refused at once, which is why no await is needed before checking the
        // error.
        assertEquals("请输入项目名称", model.uiState.value.errorMessage)

        model.createProject("旧项目")
        await("the first project") { model.uiState.value.projects.size == 1 }
        // Keeps the two creation times apart so the newest-first order has a clear winner.
        Thread.sleep(5)
        model.createProject("新项目")
        await("both projects") { model.uiState.value.projects.size == 2 }
        assertEquals(listOf("新项目", "旧项目"), model.uiState.value.projects.map { it.name })
        assertEquals(Screen.Projects, model.uiState.value.screen)
    }

    @Test
    fun aFirstLoadShowsTheSkeletonAndAReloadOfAShownListTheRefreshStrip() {
        val model = newModel()
        model.login("demo", "mobius123")
        await("login") { model.uiState.value.screen == Screen.Home }
        // (isLoading, refreshing) at every change, seen on the thread that makes it.
        val seen = CopyOnWriteArrayList<Pair<Boolean, Boolean>>()
        val watch = model.scope.launch(Dispatchers.Unconfined) { model.uiState.collect { seen += it.isLoading to it.refreshing } }

        model.navigateTo(Screen.Contacts)
        await("the contacts") { model.uiState.value.directory.isNotEmpty() && !model.uiState.value.isLoading }
        // The first visit, with no directory shown yet, shows the skeleton (isLoading) and never
        // the refresh strip.
        assertTrue(true to false in seen)
        assertFalse(seen.any { it.second })

        model.navigateTo(Screen.Contacts)
        await("the reload") { seen.any { it.second } && !model.uiState.value.refreshing }
        // The second visit reloads a list that is already shown, so only refreshing turns on and
        // isLoading stays false.
        assertTrue(false to true in seen)
        assertFalse(model.uiState.value.isLoading)
        // The collector runs in the model's scope, so it is cancelled here to stop collecting
        // after the test.
        watch.cancel()
    }
}
