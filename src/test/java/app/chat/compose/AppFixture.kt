package app.chat.compose

import androidx.compose.ui.test.junit4.ComposeContentTestRule
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.data.SecureStorage
import com.velsaren.momo.viewmodel.MomoAppViewModel
import com.velsaren.momo.viewmodel.Screen
import com.velsaren.momo.viewmodel.ThemeMode
import com.velsaren.momo.viewmodel.ThemePalette
import device.FileSpeechRecognizer
import device.RecordingAudioPlayback
import device.RecordingTextToSpeech
import java.io.File
import java.nio.file.Files
import mobius.MobiusServer
import org.junit.rules.ExternalResource

/** How long a test waits for the server and the screen; generous, for a busy machine. */
const val WAIT_MILLIS = 15_000L

/**
 * The program as main joins it: MomoApp on the real view model, against the server stand-in
 * started in-process on a free loopback port, with the device stand-ins and a fresh settings folder.
 */
class AppFixture(private val speechInput: File? = null) : ExternalResource() {
    val server = MobiusServer(0).start()
    val home: File = Files.createTempDirectory("momo").toFile()
    val speaker = RecordingTextToSpeech()
    val player = RecordingAudioPlayback()
    /** Made on first use, so a test can save settings in [home] before. */
    val model: MomoAppViewModel by lazy {
        System.setProperty("momo.server", "http://127.0.0.1:${server.port}")
        MomoAppViewModel(MobiusApi(""), SecureStorage(home), FileSpeechRecognizer { speechInput?.path }, speaker, player)
    }

    fun show(rule: ComposeContentTestRule, mode: ThemeMode = ThemeMode.Light) =
        rule.setContent { MomoApp(model, MomoStyle.of(mode, ThemePalette.Indigo, false)) }

    /** Logs in as the demo user through the view model and waits for Home. */
    fun logInAsDemo(rule: ComposeContentTestRule) {
        model.login("demo", "mobius123")
        rule.waitUntil(WAIT_MILLIS) { model.uiState.value.screen == Screen.Home && model.uiState.value.currentSession != null }
    }

    override fun after() {
        server.stop()
        home.deleteRecursively()
    }
}
