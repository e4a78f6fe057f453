package com.velsaren.momo.viewmodel

enum class AttachmentStatus { Uploading, Done, Failed }

/** A file attached to a message; url is blank until the upload is done. */
data class AttachmentData(
    val name: String,
    val url: String = "",
    val status: AttachmentStatus = AttachmentStatus.Done
)
