/*
 * Holds a payment configuration that Gson fills from JSON: a list of price options and a list of
 * payment channels, all Parcelable so they can be passed between Android components. PayPrice
 * keeps amounts as raw strings and builds display strings from them on each read, using
 * DecimalMath and values returned by StringCipher.decrypt. If a DecimalMath call throws, the raw
 * string is used instead.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.solvodor.deepchat.bot.StringCipher
import kotlinx.parcelize.Parcelize
import app.util.DecimalMath

/**
 * Gson fills each field by the key named in its SerializedName annotation, and Parcelize generates
 * the Parcelable code.
 */
@Parcelize
data class VipBean(
    @SerializedName("payPrices")
    val payPrices: List<PayPrice>,
    @SerializedName("payWays")
    val payWays: List<PayWay>
) : Parcelable {

    /**
     * One payment channel, stored exactly as received; nothing here sorts or checks entries by
     * theOrder.
     */
    @Parcelize
    data class PayWay(
        @SerializedName("channel")
        val channel: String,
        @SerializedName("channelKey")
        val channelKey: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: String,
        @SerializedName("name")
        val name: String,
        @SerializedName("theOrder")
        val theOrder: Int
    ) : Parcelable

    /**
     * Only primary-constructor properties are written to the Parcel, so the computed getters below
     * are recalculated after unparcelling and on every read.
     */
    @Parcelize
    data class PayPrice(
        @SerializedName("currency")
        val currency: String,
        @SerializedName("discountPrice")
        val discountPrice: String,
        @SerializedName("")
        val iapProductId: String,
        @SerializedName("iapType")
        val iapType: String,
        @SerializedName("id")
        val id: Int,
        @SerializedName("image")
        val image: String,
        @SerializedName("imageSelected")
        val imageSelected: String,
        @SerializedName("initialPrice")
        val initialPrice: String,
        @SerializedName("intro")
        val intro: String,
        @SerializedName("isIap")
        val isIap: Int,
        @SerializedName("name")
        val name: String,
        @SerializedName("payCoupon")
        val payCoupon: String,
        @SerializedName("payCouponId")
        val payCouponId: Int,
        @SerializedName("payCouponMoney")
        val payCouponMoney: Int,
        @SerializedName("payCouponName")
        val payCouponName: String,
        @SerializedName("priceType")
        val priceType: Int,
        @SerializedName("quantity")
        val quantity: Int,
        @SerializedName("rate")
        val rate: Double,
        @SerializedName("remark")
        val remark: String,
        @SerializedName("scene")
        val scene: String,
        @SerializedName("scheme")
        val scheme: String,
        @SerializedName("versionList")
        val versionList: String,
        @SerializedName("coin")
        val coin: String
    ) : Parcelable {
        // Coin amount inserted into an encoded format pattern
        val formattedCoin: String
            get() = StringCipher.decrypt("", "").format(coin)

        // Initial price converted by DecimalMath, then inserted into an encoded format pattern
        val formattedInitialPrice: String
            get() = StringCipher.decrypt("", "").format(
                runCatching { DecimalMath.divideStrings(initialPrice, StringCipher.decrypt("", ""), 0) }.getOrDefault(initialPrice)
            )

        // The decrypt call and the division both sit inside runCatching, so any exception returns
        // discountPrice unchanged. Unlike the two getters above, no format pattern is applied.
        val formattedDiscountPrice: String
            get() = runCatching { DecimalMath.divideStripped(discountPrice, StringCipher.decrypt("", ""), 1) }.getOrDefault(discountPrice)
    }
}
