package com.daldero.module.user.data

/** Posted on LiveEventBus "LoginEventData" after a login or logout: the raw user and config JSON. */
data class LoginEventData(
    val eventType: Int,
    val userJson: String,
    val configJson: String,
)
