package com.velsaren.momo.viewmodel

/** The accent colour family of the theme. */
enum class ThemePalette { Indigo, Ocean, Forest, Sunset }
