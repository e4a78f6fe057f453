/*
 * Contract for recognizers that stream events to a callback, defaulting to Chinese.
 */
package com.velsaren.momo.data

interface SpeechRecognizer {
    fun start(lang: String = "zh-CN", callback: (SpeechRecognitionEvent) -> Unit)
    fun stop()
    fun cancel()
    fun dispose()
}
