/*
 * Builds one MomoAppViewModel with the server client, the secure storage and the speech,
 * text-to-speech and playback objects from device. It then opens a 420 by 800 dp window titled
 * Momo. Each ui state emission recomposes the window content. The theme is derived from the chosen
 * mode and palette and the system dark setting, and it selects Material's dark or light colour
 * scheme before MomoApp draws on the theme background. Closing the window exits the application.
 */
package app.chat.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Window
import androidx.compose.ui.window.application
import androidx.compose.ui.window.rememberWindowState
import com.velsaren.momo.data.MobiusApi
import com.velsaren.momo.data.SecureStorage
import com.velsaren.momo.viewmodel.MomoAppViewModel

/** The program: the real storage, server client and view model, with the device stand-ins, in a window. */
fun main() {
    // Created outside application, so one view model serves the whole run rather than one
    // composition.
    val model = MomoAppViewModel(
        mobiusApi = MobiusApi(baseUrl = ""),
        secureStorage = SecureStorage(),
        speechRecognizer = device.FileSpeechRecognizer(),
        textToSpeech = device.RecordingTextToSpeech(),
        audioPlayback = device.RecordingAudioPlayback(),
    )
    application {
        Window(onCloseRequest = ::exitApplication, title = "Momo", state = rememberWindowState(width = 420.dp, height = 800.dp)) {
            val state by model.uiState.collectAsState()
            val theme = MomoStyle.of(state.themeMode, state.themePalette, isSystemInDarkTheme())
            MaterialTheme(colorScheme = if (theme.isDark) darkColorScheme() else lightColorScheme()) {
                Box(Modifier.fillMaxSize().background(theme.background)) {
                    MomoApp(model, theme)
                }
            }
        }
    }
}
