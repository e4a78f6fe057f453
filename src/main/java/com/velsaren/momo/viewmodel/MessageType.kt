package com.velsaren.momo.viewmodel

/** How the chat input takes a message: typed, or spoken while held. */
enum class MessageType { Text, Voice }
