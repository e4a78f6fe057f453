/*
 * Defines the closed set of events a speech recognizer sends to its start callback, so a `when`
 * over the events can cover every case without an else branch.
 */
package com.velsaren.momo.data

sealed interface SpeechRecognitionEvent {
    data object Ready : SpeechRecognitionEvent
    /**
     * Carries captured audio bytes labelled with a MIME type and file name.
     */
    data class Audio(
        val bytes: ByteArray,
        val mimeType: String,
        val fileName: String
    ) : SpeechRecognitionEvent
    data class Partial(val text: String) : SpeechRecognitionEvent
    data class Final(val text: String) : SpeechRecognitionEvent
    data class Volume(val level: Int) : SpeechRecognitionEvent
    data object End : SpeechRecognitionEvent
    data class Error(val message: String) : SpeechRecognitionEvent
}
