/*
 * A model choice, decoded from the list that listModels returns.
 */
package com.velsaren.momo.domain

import kotlinx.serialization.Serializable

@Serializable
data class SessionModelOption(
    val key: String = "",
    val label: String = "",
    val title: String = "",
    val sub: String = ""
)
