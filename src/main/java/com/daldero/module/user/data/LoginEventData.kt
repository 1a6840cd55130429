package com.daldero.module.user.data

/** Posted on LiveEventBus after a login: how it happened, the raw user JSON and the raw config JSON. */
data class LoginEventData(
    val eventType: Int,
    val userJson: String,
    val configJson: String
)
