package com.velsaren.momo.viewmodel

/** Which sessions the projects screen lists. */
enum class SessionFilter { All, Running, Done }
