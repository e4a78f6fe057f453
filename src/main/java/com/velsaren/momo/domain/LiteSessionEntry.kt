package com.velsaren.momo.domain

/** A session with the names of the project and issue it belongs to. */
data class LiteSessionEntry(
    val session: Session,
    val projectName: String,
    val issueTitle: String
)
