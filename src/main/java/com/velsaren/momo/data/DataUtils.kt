package com.velsaren.momo.data

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import kotlin.coroutines.cancellation.CancellationException

/**
 * Parses the server's time text: epoch millis, an ISO-8601 instant or offset time, or a local
 * "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-ddTHH:mm:ss" time in this machine's zone. Blank or unreadable
 * text gives null.
 */
fun parseBackendTimeMillis(text: String?): Long? {
    val value = text?.trim().orEmpty()
    if (value.isEmpty()) return null
    value.toLongOrNull()?.let { return it }
    return runCatching { Instant.parse(value).toEpochMilli() }
        .recoverCatching { OffsetDateTime.parse(value).toInstant().toEpochMilli() }
        .recoverCatching {
            LocalDateTime.parse(value.replace(' ', 'T')).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        }
        .getOrNull()
}

private val voiceMarker = Regex("</?voice[^>]*>", RegexOption.IGNORE_CASE)

/** Removes the voice tags (<voice>, </voice>) a reply may carry around the part meant for speech. */
fun stripVoiceMarkers(text: String): String = text.replace(voiceMarker, "").trim()

/** The version of this build, which Maven writes into momo-version.properties. */
fun platformAppVersion(): String =
    Voice::class.java.getResourceAsStream("/momo-version.properties")
        ?.use { java.util.Properties().apply { load(it) }.getProperty("version") } ?: "dev"

/** Rethrows a failure that is a cancellation, so runCatching never swallows one. */
fun <T> Result<T>.propagateCancellation(): Result<T> =
    onFailure { if (it is CancellationException) throw it }
