// Stand-in for the microphone and its speech recognizer, which this machine does not have: the
// words it "hears" are the text of the file named by the "momo.speech.input" setting (a system
// property, else the MOMO_SPEECH_INPUT environment variable), read when a recording stops.
package device

import com.velsaren.momo.data.SpeechRecognitionEvent
import com.velsaren.momo.data.SpeechRecognizer
import java.io.File

class FileSpeechRecognizer(
    private val input: () -> String? = { System.getProperty("momo.speech.input") ?: System.getenv("MOMO_SPEECH_INPUT") }
) : SpeechRecognizer {
    private var callback: ((SpeechRecognitionEvent) -> Unit)? = null

    override fun start(lang: String, callback: (SpeechRecognitionEvent) -> Unit) {
        this.callback = callback
        callback(SpeechRecognitionEvent.Ready)
    }

    override fun stop() {
        val listener = callback ?: return
        callback = null
        val file = input()?.let(::File)
        if (file == null || !file.isFile) {
            listener(SpeechRecognitionEvent.Error("没有识别到语音"))
        } else {
            listener(SpeechRecognitionEvent.Final(file.readText().trim()))
        }
        listener(SpeechRecognitionEvent.End)
    }

    override fun cancel() {
        callback?.invoke(SpeechRecognitionEvent.End)
        callback = null
    }

    override fun dispose() = cancel()
}
