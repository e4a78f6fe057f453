/*
 * Speech output contract; language defaults to Chinese and both callbacks to no-ops.
 */
package com.velsaren.momo.data

interface TextToSpeech {
    fun speak(text: String, lang: String = "zh-CN", onError: (String) -> Unit = {}, onDone: () -> Unit = {})
    fun stop()
    fun dispose()
}
