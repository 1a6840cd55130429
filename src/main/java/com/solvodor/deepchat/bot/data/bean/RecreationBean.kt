/*
 * Wraps one optional message from a Gson-read reply, null when the key is absent.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class RecreationBean(
    @SerializedName("message")
    val message: String? = null
) : Parcelable
