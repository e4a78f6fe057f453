package com.velsaren.momo.data

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class SystemTtsEngine(private val tts: TextToSpeech) : TtsEngine {
    override fun isAvailable(): Boolean = true

    /**
     * Blank text returns success at once without speaking or calling onDone.
     */
    override suspend fun speak(text: String, voice: String?, onDone: () -> Unit): Result<Unit> = runCatching {
        if (text.isBlank()) return@runCatching
        // Suspends until the engine reports done or error; the isActive checks keep a late or
        // repeated callback from resuming twice.
        suspendCancellableCoroutine { cont ->
            // The system engine is always driven in Chinese, whatever voice is requested.
            tts.speak(
                text = text,
                lang = "zh-CN",
                onError = { message ->
                    if (cont.isActive) cont.resumeWithException(RuntimeException(message))
                },
                onDone = {
                    if (cont.isActive) {
                        onDone()
                        cont.resume(Unit)
                    }
                }
            )
            // Cancelling the coroutine stops playback so speech does not outlive the caller.
            cont.invokeOnCancellation { tts.stop() }
        }
    }.propagateCancellation()

    override fun stop() = tts.stop()
    override fun dispose() = tts.dispose()
}
