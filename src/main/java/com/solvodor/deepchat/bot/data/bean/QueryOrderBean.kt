/*
 * Maps an order-query reply through Gson SerializedName keys, keeping its integer flags raw, and
 * is Parcelable.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class QueryOrderBean(
    @SerializedName("isLogin")
    val isLogin: Int,
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("orderStatus")
    val orderStatus: Int,
    @SerializedName("vipIsValid")
    val vipIsValid: Int,
    @SerializedName("vipTime")
    val vipTime: String
) : Parcelable {

    /**
     * Only orderStatus 1 counts as paid; 0, 2 or any other code yields false.
     */
    val isPaid: Boolean
        get() = orderStatus == 1
}
