package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

/** An issue of a project; its sessions work on it. */
@Serializable
data class Issue(
    val id: String = "",
    val title: String = ""
)
