package com.velsaren.momo.viewmodel

/** One step of the assistant's work shown as a chip, e.g. "分析：…". */
data class ProcessStep(val content: String)
