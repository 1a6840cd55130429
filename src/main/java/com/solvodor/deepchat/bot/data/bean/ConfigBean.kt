/*
 * Holds the server configuration as an immutable value parsed by Gson, with each property mapped
 * to the JSON key in its SerializedName. Every constructor parameter has a default, so Kotlin also
 * emits a no-argument constructor, and keys absent from the response keep the defaults written
 * here. @Parcelize generates the Parcelable code from the constructor properties, so the whole
 * config can be written to a Parcel. inspirationJson and callWords1Json to callWords8Json stay raw
 * strings and are not parsed by this class.
 */
package com.solvodor.deepchat.bot.data.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/** The app's configuration from api/app/getConfig, kept in AppMmKv.config. Flags are 1 = on. */
@Parcelize
data class ConfigBean(
    @SerializedName("code")
    val code: Int = 0,
    @SerializedName("vip")
    val vip: Int = 0,
    @SerializedName("vipStatus")
    val vipStatus: Int = 0,
    @SerializedName("levelText")
    val levelText: String = "",
    @SerializedName("loginType")
    val loginType: Int = 0,
    @SerializedName("guideType")
    val guideType: Int = 0,
    @SerializedName("skipGuide")
    val skipGuide: Boolean = false,
    @SerializedName("payChannel")
    val payChannel: Int = 0,
    @SerializedName("adsSetting")
    val adsSetting: String = "",
    @SerializedName("adEnabled")
    val adEnabled: Int = 0,
    @SerializedName("isHuaweiIap")
    val isHuaweiIap: Boolean = false,
    @SerializedName("isVipVisible")
    val isVipVisible: Boolean = false,
    @SerializedName("isGoldCoinVisible")
    val isGoldCoinVisible: Boolean = false,
    @SerializedName("payEnabled")
    val payEnabled: Boolean = true,
    @SerializedName("isPayOpen")
    val isPayOpen: Boolean = true,
    @SerializedName("agreementMode")
    val agreementMode: Int = 0,
    @SerializedName("agreementType")
    val agreementType: Int = 0,
    @SerializedName("defaultPriceId")
    val defaultPriceId: Int = 0,
    @SerializedName("vipTips")
    val vipTips: String = "",
    @SerializedName("payReminder")
    val payReminder: String = "",
    @SerializedName("contact")
    val contact: String = "",
    @SerializedName("serviceContact")
    val serviceContact: String = "",
    @SerializedName("contactInfo")
    val contactInfo: String = "",
    @SerializedName("chatExtra")
    val chatExtra: String = "",
    @SerializedName("feedChatExtra")
    val feedChatExtra: String = "",
    @SerializedName("imageModel")
    val imageModel: String? = null,
    @SerializedName("remainingCount")
    val remainingCount: Int = 0,
    @SerializedName("vipCount")
    val vipCount: Int = 0,
    @SerializedName("coinBalance")
    val coinBalance: Int = 0,
    @SerializedName("messageCount")
    val messageCount: Int = 0,
    @SerializedName("textImageFlag")
    val textImageFlag: Int = 0,
    @SerializedName("textImageCount")
    val textImageCount: Int = 0,
    @SerializedName("moreVideoSwitch")
    val moreVideoSwitch: Int = 0,
    @SerializedName("photoUploadStatus")
    val photoUploadStatus: Int = 0,
    @SerializedName("avatarSpeechSwitch")
    val avatarSpeechSwitch: Int = 0,
    @SerializedName("inspirationJson")
    val inspirationJson: String? = null,
    @SerializedName("callWords1Json")
    val callWords1Json: String? = null,
    @SerializedName("callWords2Json")
    val callWords2Json: String? = null,
    @SerializedName("callWords3Json")
    val callWords3Json: String? = null,
    @SerializedName("callWords4Json")
    val callWords4Json: String? = null,
    @SerializedName("callWords5Json")
    val callWords5Json: String? = null,
    @SerializedName("callWords6Json")
    val callWords6Json: String? = null,
    @SerializedName("callWords7Json")
    val callWords7Json: String? = null,
    @SerializedName("callWords8Json")
    val callWords8Json: String? = null
) : Parcelable {
    // This body property is not part of the Parcel, equals or the Gson fields; it is computed from
    // vip on each read. Only vip == 1 counts, so 0, 2 or a missing key (default 0) give false.
    // vipStatus is a separate field and is not consulted here.
    val isVip: Boolean
        get() = vip == 1
}
