package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

/** A project; lastActive is the server's time text of its latest activity. */
@Serializable
data class Project(
    val id: String = "",
    val name: String = "",
    val lastActive: String = "",
    val extensionUrl: String = ""
)
