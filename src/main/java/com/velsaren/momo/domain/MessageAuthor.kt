package com.velsaren.momo.domain

/** Who wrote a chat message: the user, or Momo (the assistant). */
enum class MessageAuthor { User, Momo }
