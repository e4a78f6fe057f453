package com.velsaren.momo.data

import kotlinx.serialization.Serializable

/** A text-to-speech voice the server offers; id is what fetchTtsAudio takes. */
@Serializable
data class Voice(val id: String = "", val name: String = "")
