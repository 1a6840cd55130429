/*
 * Holds an order response parsed by Gson from JSON keys given in SerializedName, and made
 * Parcelable so it can be passed between Android components; payParam and payUrl are nullable.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Gson fills fields by reflection, so a missing key can leave a non-null field null.
 */
@Parcelize
data class GetOrderBean(
    @SerializedName("money") val money: Int,
    @SerializedName("orderNo") val orderNo: String,
    @SerializedName("payParam") val payParam: PayParam?,
    @SerializedName("payUrl") val payUrl: String?
) : Parcelable {

    /**
     * Every signed payment field, including timestamp, is kept as a String.
     */
    @Parcelize
    data class PayParam(
        @SerializedName("appid") val appid: String,
        @SerializedName("noncestr") val noncestr: String,
        @SerializedName("partnerid") val partnerid: String,
        @SerializedName("paypackage") val paypackage: String,
        @SerializedName("prepayid") val prepayid: String,
        @SerializedName("sign") val sign: String,
        @SerializedName("timestamp") val timestamp: String
    ) : Parcelable
}
