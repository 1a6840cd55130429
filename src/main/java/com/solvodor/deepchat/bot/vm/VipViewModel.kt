/*
 * Drives a membership purchase flow: it loads a plan list into vipFlow, creates an order whose
 * number is kept for later status checks, and queries that order, refreshing the stored app config
 * once payment is reported done. Each network call runs in viewModelScope and publishes its result
 * through a StateFlow, and failures are logged rather than thrown. queryOrderState does nothing
 * until createMemberOrder has succeeded, since that is the only place orderNo is written, and
 * until the caller sets isLoggedIn to true.
 */
package com.solvodor.deepchat.bot.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.GetOrderBean
import com.solvodor.deepchat.bot.data.bean.QueryOrderBean
import com.solvodor.deepchat.bot.data.bean.VipBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.daldero.library.ads.AdsManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.code
import me.hgj.mvvmhelper.ext.msg
import me.hgj.mvvmhelper.ext.toJsonStr
import rxhttp.retry
import view.factory.MessageTextViewFactory

class VipViewModel : ViewModel() {
    private val vipState = MutableStateFlow<VipBean?>(null)
    val vipFlow: StateFlow<VipBean?> = vipState.asStateFlow()
    private val orderState = MutableStateFlow<GetOrderBean?>(null)
    val orderFlow: StateFlow<GetOrderBean?> = orderState.asStateFlow()
    private val queryOrderState = MutableStateFlow<QueryOrderBean?>(null)
    val queryOrderFlow: StateFlow<QueryOrderBean?> = queryOrderState.asStateFlow()
    /**
     * Set from outside; while it is false, queryOrderState only logs.
     */
    var isLoggedIn: Boolean = false
    private var orderNo: String = ""
    /**
     * Read once at construction from the cached config; it picks getVipList's defaults, so later
     * config changes don't affect it unless it is reassigned.
     */
    var isVip: Boolean = AppMmKv.config.value?.isHuaweiIap == true

    fun createMemberOrder(
        payPriceId: Int,
        payWayId: Int,
        couponId: Int = -1,
        onFailure: () -> Unit = {}
    ) {
        // Launched in viewModelScope, so the request is cancelled when the view model is cleared.
        viewModelScope.launch {
            runCatching {
                val parameters = mutableMapOf<String, Any>(
                    StringCipher.decode("", "") to payPriceId,
                    StringCipher.decode("", "") to payWayId
                )
                // -1 means no coupon, in which case the coupon key is left out of the request
                // entirely.
                if (couponId != -1) {
                    parameters[StringCipher.decode("", "")] = couponId
                }
                NetRequestHelp.createOrder(parameters.toMap()).await()
            }.onSuccess {
                // Stored before publishing, so a status query started by a collector of orderFlow
                // already sees the new number.
                orderNo = it.orderNo
                orderState.value = it
                LogUtils.dTag(StringCipher.decode("", ""), "${it.orderNo}")
            }.onFailure {
                LogUtils.eTag(StringCipher.decode("", ""), "$it")
                // The caller's callback runs before the toast, whatever the error code.
                onFailure()
                // error code 4005 carries a message meant for the user
                val toast = if (it.code == 4005) it.msg else StringCipher.decode("", "")
                showToast(toast, style = MessageTextViewFactory())
            }
        }
    }

    /**
     * With the defaults, isVip true sends vipSchemeCode with the extra flag, and false sends
     * defaultSchemeCode without it; an empty scheme sends priceType alone.
     */
    fun getVipList(
        scheme: String = if (isVip) vipSchemeCode else defaultSchemeCode,
        priceType: Int = 1,
        isHuaweiIap: Boolean = isVip
    ) {
        val parameters = mutableMapOf<String, Any>(
            StringCipher.decode("", "") to priceType
        )
        if (scheme.isNotEmpty()) {
            parameters[StringCipher.decode("", "")] = scheme
            if (isHuaweiIap) {
                parameters[StringCipher.decode("", "")] = 0xa
            }
        }
        LogUtils.dTag(TAG, "$parameters" + scheme + isHuaweiIap)
        viewModelScope.launch {
            runCatching {
                // The map is sent as a JSON string, and the call is retried up to 3 times with a
                // 500 ms period before onFailure runs.
                NetRequestHelp.updateVip(parameters.toMap().toJsonStr()).retry(3, 500).await()
            }.onSuccess {
                vipState.value = it
            }.onFailure {
                LogUtils.eTag(StringCipher.decode("", ""), "$it")
            }
        }
    }

    fun queryOrderState() {
        if (isLoggedIn && orderNo.isNotEmpty()) {
            viewModelScope.launch {
                runCatching {
                    NetRequestHelp.queryOrder(orderNo).await()
                }.onSuccess {
                    queryOrderState.value = it
                    // Only status 1 triggers the config refresh; every other status is just
                    // published.
                    if (it.orderStatus == 1) {
                        updateConfigAfterPayment()
                    }
                    LogUtils.dTag(StringCipher.decode("", ""), "${it.orderStatus}")
                }.onFailure {
                    LogUtils.eTag(StringCipher.decode("", ""), "$it")
                }
            }
            // Returning here skips the info log, which only records why no query was made.
            return
        }
        LogUtils.iTag(TAG, "$isLoggedIn$orderNo")
    }

    fun clearOrderState(){
        // StateFlow drops values equal to its current one, so resetting to null lets an equal
        // order be emitted again later.
        orderState.value = null
    }

    fun clearQueryOrderState(){
        queryOrderState.value = null
    }

    /**
     * Runs inside the caller's coroutine; it replaces the cached config and passes its VIP flag to
     * AdsManager.
     */
    private suspend fun updateConfigAfterPayment() {
        runCatching {
            NetRequestHelp.getConfig().await()
        }.onSuccess {
            AppMmKv.config.value = it
            AdsManager.setVipUser(it.isVip)
            LogUtils.dTag(TAG, StringCipher.decode("", ""))
        }.onFailure {
            LogUtils.eTag(TAG, "$it")
        }
    }

    companion object {
        @JvmField
        val TAG = StringCipher.decode("", "")

        @JvmField
        val ORDER_TAG = StringCipher.decode("", "")

        @JvmField
        val vipSchemeCode = StringCipher.decode("", "")

        @JvmField
        val defaultSchemeCode = StringCipher.decode("", "")

        @JvmField
        val CONFIG_TAG = StringCipher.decode("", "")
    }
}
