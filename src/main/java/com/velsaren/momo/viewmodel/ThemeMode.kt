package com.velsaren.momo.viewmodel

/** Light or dark colours, or whatever the system uses. */
enum class ThemeMode { System, Light, Dark }
