// Stand-in for the speaker, which this machine does not have: the system voice and the audio
// player record what they would say or play, print a line of it, and report it done at once.
package device

import com.velsaren.momo.data.AudioPlayback
import com.velsaren.momo.data.TextToSpeech
import java.util.concurrent.CopyOnWriteArrayList

class RecordingTextToSpeech : TextToSpeech {
    val spoken = CopyOnWriteArrayList<String>()

    override fun speak(text: String, lang: String, onError: (String) -> Unit, onDone: () -> Unit) {
        spoken += text
        println("[speaker] $lang: $text")
        onDone()
    }

    override fun stop() = Unit
    override fun dispose() = Unit
}

class RecordingAudioPlayback : AudioPlayback {
    val played = CopyOnWriteArrayList<ByteArray>()

    override suspend fun play(audio: ByteArray) {
        played += audio
        println("[speaker] audio clip: ${audio.size} bytes")
    }

    override fun stop() = Unit
}
