package com.velsaren.momo.viewmodel

import com.velsaren.momo.domain.User

/** Who the home chat is for: the signed-in user. */
data class MessageItem(
    val user: User? = null,
    val currentUser: User? = null
)
