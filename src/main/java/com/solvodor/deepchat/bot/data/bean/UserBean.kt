/*
 * Holds a login session id with its user profile; Gson maps the JSON keys onto fields and
 * Parcelize generates the code that writes it to a Parcel.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * sessionId and user have no defaults, so Kotlin callers must pass both.
 */
@Parcelize
data class UserBean(
    @SerializedName("sessionid")
    val sessionId: String,
    @SerializedName("user")
    val user: User
) : Parcelable {
    /**
     * Every field has a default, so User can be built from partial data; isGuest stays a raw Int,
     * not a Boolean.
     */
    @Parcelize
    data class User(
        @SerializedName("id")
        val id: String="",
        @SerializedName("intro")
        val intro: String="",
        @SerializedName("isGuest")
        val isGuest: Int=0,
        @SerializedName("mobile")
        val mobile: String="",
        @SerializedName("nickName")
        val nickName: String="",
        @SerializedName("userCreateTime")
        val userCreateTime: String="",
        @SerializedName("wxName")
        val wxName: String="",
        @SerializedName("wxOpenid")
        val wxOpenid: String="",
        @SerializedName("wxUnionid")
        val wxUnionid: String=""
    ) : Parcelable
}
