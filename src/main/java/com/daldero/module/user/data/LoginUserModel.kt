package com.daldero.module.user.data

import com.google.gson.annotations.SerializedName

/** The part of a login response that the login flows read. */
data class LoginUserModel(
    @SerializedName("sessionid")
    val sessionId: String = ""
)
