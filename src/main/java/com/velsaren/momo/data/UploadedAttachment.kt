package com.velsaren.momo.data

/** Metadata for an uploaded file. */
data class UploadedAttachment(
    val path: String,
    val name: String,
    val size: Long
)
