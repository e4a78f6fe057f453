package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/**
 * 音色与两个状态的值都不同时，写入第二个状态
 * Stores the voice in the second state unless it equals either state's value
 */
class SelectedVoiceCheckCoroutine(
  private val voice: String,
  private val currentVoice: MutableState<String>,
  private val lastVoice: MutableState<String>
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    // Example: voice "a" with currentVoice "a" writes nothing; voice "b" with currentVoice "a" and
    // lastVoice "c" sets lastVoice to "b".
    if (voice == currentVoice.value || voice == lastVoice.value) {
      return
    }
    lastVoice.value = voice
  }
}
