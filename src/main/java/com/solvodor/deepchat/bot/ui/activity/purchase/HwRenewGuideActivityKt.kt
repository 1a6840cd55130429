/*
 * Builds the purchase guide screen: a video banner pager, close and rule buttons, a page selector,
 * a pay button, an optional row of three agreement checkboxes, and VIP tips. VipViewModel exposes
 * the VIP list, order result and order-query result as flows, which the screen collects as
 * lifecycle-aware state. A pay tap goes through onPayClick and then onPurchaseClick to
 * createMemberOrder. The order result then launches WeChat pay or a pay web page and sets
 * isLoggedIn. Each resume queries the order status, and that result opens a dialog keyed off
 * isLoggedIn. The agreement row and checkbox states are four remembered MutableState<Boolean>
 * values that are passed into the top-level helper functions.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LifecyclePauseOrDisposeEffectResult
import androidx.lifecycle.compose.LifecycleResumePauseEffectScope
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import app.util.DecimalMath

import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.CheckBoxItem
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.QueryOrderBean
import com.solvodor.deepchat.bot.data.bean.VipBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.FeatureCardsKt.iconCards
import com.solvodor.deepchat.bot.repository.ExoPlayersPool
import com.solvodor.deepchat.bot.repository.rememberExoPlayersPool
import com.solvodor.deepchat.bot.ui.activity.setting.GoldCoinRuleActivity
import com.solvodor.deepchat.bot.ui.activity.setting.PayWebViewActivity
import com.solvodor.deepchat.bot.ui.activity.setting.WebViewActivity
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.solvodor.deepchat.bot.utils.ext.dismissLoading
import com.solvodor.deepchat.bot.utils.ext.showLoading
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.vm.VipViewModel
import com.daldero.module.user.ui.LoginWXActivity
import theme.AppColors

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import dialog.TipDialog

import me.hgj.mvvmhelper.ext.getStringExt

import view.factory.MessageTextViewFactory

// HwRenewGuideActivity 对应的 Compose 页面。

/**
 * 读取会员列表的当前值。
 */
private inline fun readVipList(
    vipListData: State<VipBean?>,
): VipBean? = vipListData.value

/**
 * 视频区域可见时播放，不可见时暂停。
 */
private inline fun onPoolVisibilityChanged(
    pool: ExoPlayersPool,
    visible: Boolean,
) {
    // Fully visible plays only the current page's player, and anything else pauses every player in
    // the pool, so no video keeps playing off screen.
    if (visible) {
        pool.playCurrent()
    } else {
        pool.pauseAll()
    }
}

/**
 * 底部分页点击时滚到对应页面。
 */
private inline fun scrollToClickedPage(
    scope: CoroutineScope,
    pagerState: PagerState,
    clickedPage: Int,
) {
    // scrollToPage is a suspend call, so it needs a coroutine. The scope comes from
    // rememberCoroutineScope, so the scroll is cancelled if the screen leaves composition. It
    // jumps to the page without animating.
    scope.launch {
        pagerState.scrollToPage(clickedPage)
    }
}

/**
 * 点击支付按钮时先校验协议，再决定是下单还是拉会员列表。
 */
private fun onPayClick(
    appConfig: State<ConfigBean?>,
    selectedPrice: VipBean.PayPrice?,
    selectedPayWay: VipBean.PayWay?,
    vipViewModel: VipViewModel,
    requestPayClick: () -> Unit,
    agreementRowVisible: MutableState<Boolean>,
    isVipAgreementChecked: MutableState<Boolean>,
    isHwRenewAgreementChecked: MutableState<Boolean>,
    isUserAgreementChecked: MutableState<Boolean>,
) {
    // A config with payEnabled false makes the tap do nothing and shows no message. A config that
    // has not loaded yet (null) counts as enabled.
    val isShowChecked = appConfig.value?.payEnabled ?: true
    if (!isShowChecked) {
        return
    }

    // With the agreement row hidden, the checkboxes are never consulted, even if mode 2
    // pre-checked them.
    if (!isAgreementRowVisible(agreementRowVisible)) {
        // 协议区域未展示时，直接校验价格和支付方式后继续支付。
        if (selectedPrice == null || selectedPayWay == null) {
            // A missing price or pay way means the list is not loaded or is empty. The tap only
            // re-requests the list and never orders, so the user must tap again after it arrives.
            vipViewModel.getVipList()
            return
        }
        requestPayClick()
        return
    }

    // All three agreements must be checked. One unchecked box blocks payment.
    val hasCheckedAgreement = isVipAgreementChecked(isVipAgreementChecked) &&
        isHwRenewAgreementChecked(isHwRenewAgreementChecked) &&
        isUserAgreementChecked(isUserAgreementChecked)
    if (!hasCheckedAgreement) {
        showToast(StringCipher.decrypt("", ""), style = MessageTextViewFactory())
        return
    }

    // Same fallback as the hidden-row path: no selection means reload the list instead of
    // ordering.
    if (selectedPrice == null || selectedPayWay == null) {
        vipViewModel.getVipList()
        return
    }
    // Only reached with both selectedPrice and selectedPayWay non-null, so onPurchaseClick's 0 id
    // fallbacks are not used on this path.
    requestPayClick()
}

/**
 * 会员协议勾选框切换时直接更新勾选状态。
 */
private inline fun onVipAgreementChanged(
    isVipAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    // The checkbox writes straight into the remembered state, and CheckBoxItem re-reads it on
    // recomposition.
    setVipAgreementChecked(isVipAgreementChecked, checked)
}

/**
 * 点击会员协议文本时跳转 WebView。
 */
private fun openVipAgreement(
    context: Context,
) {
    // The URL and title arguments are computed by StringCipher.decrypt at tap time. The WebView
    // opens on top of this screen without finishing it.
    WebViewActivity.start(
        context,
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
    )
}

/**
 * 续费协议勾选框切换时直接更新勾选状态。
 */
private inline fun onHwRenewAgreementChanged(
    isHwRenewAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    setHwRenewAgreementChecked(isHwRenewAgreementChecked, checked)
}

/**
 * 点击续费协议文本时跳转 WebView。
 */
private fun openHwRenewAgreement(
    context: Context,
) {
    WebViewActivity.start(
        context,
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
    )
}

/**
 * 用户协议勾选框切换时直接更新勾选状态。
 */
private inline fun onUserAgreementChanged(
    isUserAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    setUserAgreementChecked(isUserAgreementChecked, checked)
}

/**
 * 点击用户协议文本时跳转 WebView。
 */
private fun openUserAgreement(
    context: Context,
) {
    WebViewActivity.start(
        context,
        StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""),
    )
}

/**
 * 读取后端返回的查单结果，供协程和 Composable 主体共用。
 */
private inline fun readQueryOrderResult(
    queryOrderResult: State<QueryOrderBean?>,
): QueryOrderBean? = queryOrderResult.value

/**
 * 读取协议区域是否显示。
 */
private inline fun isAgreementRowVisible(
    agreementRowVisible: MutableState<Boolean>,
): Boolean = agreementRowVisible.value

/**
 * 更新协议区域展示开关。
 */
private inline fun updateAgreementRowVisible(
    agreementRowVisible: MutableState<Boolean>,
    visible: Boolean,
) {
    // The update* wrappers are used by the config LaunchedEffect, and the on*Changed wrappers by
    // the checkboxes. Both end in the same setters at the bottom of the file.
    setAgreementRowVisible(agreementRowVisible, visible)
}

/**
 * 更新会员协议的勾选状态。
 */
private inline fun updateVipAgreementChecked(
    isVipAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    setVipAgreementChecked(isVipAgreementChecked, checked)
}

/**
 * 更新续费协议的勾选状态。
 */
private inline fun updateHwRenewAgreementChecked(
    isHwRenewAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    setHwRenewAgreementChecked(isHwRenewAgreementChecked, checked)
}

/**
 * 更新用户协议的勾选状态。
 */
private inline fun updateUserAgreementChecked(
    isUserAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    setUserAgreementChecked(isUserAgreementChecked, checked)
}

/**
 * HwRenewGuideActivity 的 Composable 主体，页面布局和交互都在这里。
 */
@Composable
fun HwRenewGuideScreen() {
    // The cast gives null when the host is not HwRenewGuideActivity. Every activity use below is
    // null-safe, so loading dialogs and finish calls are then skipped.
    val context = LocalContext.current
    val activity = context as? HwRenewGuideActivity
    // 视频播放池和 Pager 这类重资源放在这里记住，避免重组时反复创建和销毁。
    val videoPages = remember { iconCards }
    // The pool is sized to the page count, giving one player per banner page, and is shared with
    // VipBannerPager and the visibility callback.
    val players = rememberExoPlayersPool(videoPages, videoPages.size)
    val pagerState = rememberPagerState(pageCount = { videoPages.size })
    val coroutineScope = rememberCoroutineScope()
    // The same holder is attached to the root Box and passed to onVisibilityChanged, so banner
    // visibility is measured against the root's bounds.
    val layoutBoundsHolder = remember { LayoutBoundsHolder() }
    val appConfig = AppMmKv.config.collectAsStateWithLifecycle()
    // 从当前 ViewModelStoreOwner 获取 VipViewModel。
    val vipViewModel = viewModel<VipViewModel>()
    val vipListData = vipViewModel.vipFlow.collectAsStateWithLifecycle()
    // The order result is read through a delegate, while the list and query results stay State
    // objects so the helper functions can read .value themselves.
    val createOrderResult by vipViewModel.orderFlow.collectAsStateWithLifecycle()
    val queryOrderResult = vipViewModel.queryOrderFlow.collectAsStateWithLifecycle()

    // 默认选中第一个价格和第一个支付方式。
    val vipListBean = readVipList(vipListData)
    // The user cannot change the selection here: it is always the first element, recomputed on
    // every recomposition, and null until a non-empty list arrives.
    val selectedPrice = vipListBean?.payPrices?.firstOrNull()
    val selectedPayWay = vipListBean?.payWays?.firstOrNull()
    // Divides discountPrice by a divisor to two decimals before formatting. If divideStrings
    // throws, runCatching falls back to the raw discountPrice string. A null price substitutes a
    // cipher-supplied string as the dividend.
    val totalPriceText = String.format(
        StringCipher.decrypt("", ""),
        runCatching { DecimalMath.divideStrings(selectedPrice?.discountPrice ?: StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), 2) }.getOrDefault(selectedPrice?.discountPrice),
    )
    // A non-empty remark on the selected price replaces the computed price text. With remark "" or
    // null, the formatted total is shown.
    val payButtonText = selectedPrice?.remark?.takeIf { it.isNotEmpty() } ?: totalPriceText
    // 协议区域的展示和勾选状态。
    val isAgreementRowVisible = remember { mutableStateOf(false) }
    val isVipAgreementChecked = remember { mutableStateOf(false) }
    val isHwRenewAgreementChecked = remember { mutableStateOf(false) }
    val isUserAgreementChecked = remember { mutableStateOf(false) }
    // 按配置决定协议区域是否展示，以及是否默认全部勾选。
    LaunchedEffect(Unit) {
        // Runs once on entry and reads the config as it is at that moment, so a config that
        // arrives later is not applied. Mode 0 hides the row, 1 shows it unchecked, 2 shows it
        // with all three checked. Any other value or null leaves it hidden and unchecked.
        when (appConfig.value?.agreementMode) {
            0 -> updateAgreementRowVisible(isAgreementRowVisible, false)
            1 -> updateAgreementRowVisible(isAgreementRowVisible, true)
            2 -> {
                updateAgreementRowVisible(isAgreementRowVisible, true)
                updateVipAgreementChecked(isVipAgreementChecked, true)
                updateHwRenewAgreementChecked(isHwRenewAgreementChecked, true)
                updateUserAgreementChecked(isUserAgreementChecked, true)
            }
        }
    }
    // 发起下单，下单回调里关闭加载框。
    val onPayClickAction: () -> Unit = {
        onPurchaseClick(
            activity = activity,
            viewModel = vipViewModel,
            selectedPrice = selectedPrice,
            selectedPayWay = selectedPayWay,
        )
    }

    // 页面首次进入时拉取一次会员列表。
    LaunchedEffect(Unit) {
        // Initial list load. This call passes an argument, unlike the retries in onPayClick.
        vipViewModel.getVipList(StringCipher.decrypt("", ""))
    }

    // The resume effect also fires on the first resume. Coming back from WeChat or the pay web
    // page is a resume, so it triggers an order-status query.
    LifecycleResumeEffect(Unit) {
        createLifecycleEffect(vipViewModel, this)
    }

    // Keyed on the current query result, so it restarts for each new result object. When the key
    // changes to null, only clearQueryOrderState runs.
    LaunchedEffect(readQueryOrderResult(queryOrderResult)) {
        val bean = readQueryOrderResult(queryOrderResult)
        if (bean != null) {
            // Status 1 shows the success notice, and confirming it finishes the activity.
            // isLoggedIn is reset so later results are not treated as following a payment.
            when (bean.orderStatus) {
                1 -> {
                    vipViewModel.isLoggedIn = false
                    TipDialog.Builder(activity)
                        .asNotice(StringCipher.decrypt("", ""), "恭喜您，本次成功开通" + getStringExt(R.string.app_name) + "[VIP]") {
                            activity?.finish()
                        }.show()
                }
                else -> {
                    // isLoggedIn is set after a payment is launched. So the first non-success
                    // result after a payment shows this confirm dialog, and the flag is cleared so
                    // later resumes fall to the notice branch.
                    if (vipViewModel.isLoggedIn) {
                        vipViewModel.isLoggedIn = false
                        TipDialog.Builder(activity).asConfirm(
                            StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", ""),
                            StringCipher.decrypt("", ""),
                            {
                                // Confirming re-runs the order query. The flag is true only for
                                // the duration of the queryOrderState call.
                                vipViewModel.isLoggedIn = true
                                vipViewModel.queryOrderState()
                                vipViewModel.isLoggedIn = false
                            },
                            {},
                            false,
                        ).show()
                    } else {
                        // Any other non-success result shows a notice that includes contactInfo,
                        // read from AppMmKv.config directly rather than the collected state.
                        TipDialog.Builder(activity).asNotice(
                            StringCipher.decrypt("", ""),
                            String.format(StringCipher.decrypt("", ""), AppMmKv.config.value?.contactInfo),
                        ) {

                        }.show()
                    }
                }
            }
        }
        // 处理完查单结果后清空查单状态。
        vipViewModel.clearQueryOrderState()
    }

    // 下单结果：微信支付或H5支付
    val wxApi = remember { WXAPIFactory.createWXAPI(context, StringCipher.decrypt("", "")) }
    // Keyed on the order result. A null result exits at once. The loading dialog is dismissed here
    // as well as in onPurchaseClick's callback. clearOrderState runs on every non-null result, so
    // the same order is not handled twice.
    LaunchedEffect(createOrderResult) {
        val order = createOrderResult ?: return@LaunchedEffect
        activity?.dismissLoading()
        // payParam wins over payUrl. The let lambdas end in an assignment, so they return Unit,
        // not null, and the elvis chain stops after the first present branch. The toast runs only
        // when both are null.
        order.payParam?.let {
            // Copies each payParam field into the matching PayReq field. paypackage maps to
            // packageValue.
            wxApi.sendReq(PayReq().apply {
                appId = it.appid; partnerId = it.partnerid; prepayId = it.prepayid; nonceStr = it.noncestr
                timeStamp = it.timestamp; packageValue = it.paypackage; sign = it.sign
            })
            // Marks that a payment was started, which switches the next non-success query result
            // to the confirm dialog.
            vipViewModel.isLoggedIn = true
        } ?: order.payUrl?.let {
            PayWebViewActivity.start(context, it)
            vipViewModel.isLoggedIn = true
        } ?: showToast(StringCipher.decrypt("", ""))
        vipViewModel.clearOrderState()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.swatch24)
            .layoutBounds(layoutBoundsHolder),
        contentAlignment = Alignment.TopStart,
    ) {
        val bannerPagerModifier = Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(485.dp)
        // The callback fires only after the banner has been fully visible (fraction 1f) for 1000
        // ms inside the root bounds. Dropping below full visibility reports false and pauses
        // playback.
        VipBannerPager(
            pages = videoPages,
            pagerState = pagerState,
            playersPool = players,
            modifier = bannerPagerModifier
                .onVisibilityChanged(1000L, 1f, layoutBoundsHolder) { visible ->
                    onPoolVisibilityChanged(players, visible)
                },
        )
        // The close button opens MainActivity and finishes this screen. isRapidClick drops
        // repeated taps that come too close together, so MainActivity is not started twice.
        Image(
            painterResource(R.drawable.ic_vip_cancel),
            null,
            Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopEnd)
                .size(24.dp)
                .offset(x = (-16).dp, y = 4.dp)
                .composed {
                    // composed lets remember create the MutableInteractionSource inside the
                    // modifier. A null indication means no ripple on tap.
                    clickable(
                        remember { MutableInteractionSource() },
                        null,
                        onClick = {
                            val doubleInterceptEnable = true
                            if (doubleInterceptEnable && isRapidClick()) {
                                return@clickable
                            }
                            val navLoginEnable = false
                            if (navLoginEnable) {
                                if (AppMmKv.launchCount.value == 1) {
                                    LoginWXActivity.launch()
                                    return@clickable
                                }
                            }
                            context.startActivity(Intent(context, MainActivity::class.java))
                            activity?.finish()
                        },
                    )
                },
        )
        // The rule button opens GoldCoinRuleActivity on top of this screen without finishing it,
        // with the same rapid-tap guard.
        Image(
            painterResource(R.drawable.img_rule_text),
            null,
            Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopEnd)
                .size(32.dp)
                .offset(x = (-20).dp, y = (40).dp)
                .composed {
                    clickable(
                        remember { MutableInteractionSource() },
                        null,
                        onClick = {
                            val doubleInterceptEnable = true
                            if (doubleInterceptEnable && isRapidClick()) {
                                return@clickable
                            }
                            val navLoginEnable = false
                            if (navLoginEnable) {
                                if (AppMmKv.launchCount.value == 1) {
                                    LoginWXActivity.launch()
                                    return@clickable
                                }
                            }
                            context.startActivity(Intent(context, GoldCoinRuleActivity::class.java))
                        },
                    )
                },
        )
        val bottomInset = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        // A navigation bar inset of 48.dp gives 48.dp of bottom padding, and an inset of 0.dp
        // falls back to 16.dp so content does not touch the edge.
        val bottomPadding = if (bottomInset > 0.dp) bottomInset else 16.dp
        val topCornerShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(AppColors.swatch30, topCornerShape)
                .topBorder(1.dp, AppColors.swatch31, topCornerShape)
                .padding(top = 16.dp, bottom = bottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The selector highlights pagerState.currentPage, and its clicks scroll the shared
            // pagerState, keeping it in sync with swipes on the banner.
            PageSelector(
                page = pagerState.currentPage,
                onItemClick = { clickedPage ->
                    scrollToClickedPage(
                        scope = coroutineScope,
                        pagerState = pagerState,
                        clickedPage = clickedPage,
                    )
                },
            )

            VerticalSpacer(12.dp)
            Image(
                painterResource(R.drawable.img_vip_kt_desc),
                null,
                Modifier.fillMaxWidth(),
            )
            // The label shows the remark or the formatted price. The click only calls onPayClick,
            // which decides whether to order, reload or show a toast.
            PayButton(
                modifier = Modifier.padding(top = 70.dp),
                tagText = payButtonText,
            ) {
                onPayClick(
                    appConfig = appConfig,
                    selectedPrice = selectedPrice,
                    selectedPayWay = selectedPayWay,
                    vipViewModel = vipViewModel,
                    requestPayClick = onPayClickAction,
                    agreementRowVisible = isAgreementRowVisible,
                    isVipAgreementChecked = isVipAgreementChecked,
                    isHwRenewAgreementChecked = isHwRenewAgreementChecked,
                    isUserAgreementChecked = isUserAgreementChecked,
                )
            }
            VerticalSpacer(12.dp)
            // Reading the state values here makes the row and the checkboxes recompose whenever a
            // flag changes.
            if (isAgreementRowVisible(isAgreementRowVisible)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CheckBoxItem(
                        checked = isVipAgreementChecked(isVipAgreementChecked),
                        onCheckedChange = { checked ->
                            onVipAgreementChanged(
                                isVipAgreementChecked = isVipAgreementChecked,
                                checked = checked,
                            )
                        },
                        text = StringCipher.decrypt("", ""),
                        onTextClick = { openVipAgreement(context) },
                    )
                    CheckBoxItem(
                        checked = isHwRenewAgreementChecked(isHwRenewAgreementChecked),
                        onCheckedChange = { checked ->
                            onHwRenewAgreementChanged(
                                isHwRenewAgreementChecked = isHwRenewAgreementChecked,
                                checked = checked,
                            )
                        },
                        text = StringCipher.decrypt("", ""),
                        onTextClick = { openHwRenewAgreement(context) },
                    )
                    CheckBoxItem(
                        checked = isUserAgreementChecked(isUserAgreementChecked),
                        onCheckedChange = { checked ->
                            onUserAgreementChanged(
                                isUserAgreementChecked = isUserAgreementChecked,
                                checked = checked,
                            )
                        },
                        text = StringCipher.decrypt("", ""),
                        onTextClick = { openUserAgreement(context) },
                    )
                }
            }
            VerticalSpacer(12.dp)
            // vipTips falls back to an empty string while the config is null.
            VipTips(
                vipTips = appConfig.value?.vipTips ?: "",
            )
        }
    }
}

/**
 * These setters and getters only read or write MutableState.value. Writing triggers recomposition
 * of every reader above.
 */
private inline fun setAgreementRowVisible(
    agreementRowVisible: MutableState<Boolean>,
    visible: Boolean,
) {
    agreementRowVisible.value = visible
}

private inline fun isVipAgreementChecked(
    isVipAgreementChecked: MutableState<Boolean>,
): Boolean = isVipAgreementChecked.value

private inline fun setVipAgreementChecked(
    isVipAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    isVipAgreementChecked.value = checked
}

private inline fun isHwRenewAgreementChecked(
    isHwRenewAgreementChecked: MutableState<Boolean>,
): Boolean = isHwRenewAgreementChecked.value

private inline fun setHwRenewAgreementChecked(
    isHwRenewAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    isHwRenewAgreementChecked.value = checked
}

private inline fun isUserAgreementChecked(
    isUserAgreementChecked: MutableState<Boolean>,
): Boolean = isUserAgreementChecked.value

private inline fun setUserAgreementChecked(
    isUserAgreementChecked: MutableState<Boolean>,
    checked: Boolean,
) {
    isUserAgreementChecked.value = checked
}

private fun onPurchaseClick(
    activity: HwRenewGuideActivity?,
    viewModel: VipViewModel,
    selectedPrice: VipBean.PayPrice?,
    selectedPayWay: VipBean.PayWay?,
) {
    // The loading dialog is shown before the request. It is dismissed by the createMemberOrder
    // callback or by the order-result effect, whichever comes first.
    activity?.showLoading(StringCipher.decrypt("", ""))
    // Null selections send id 0. The pay button path checks both for null first, so 0 is not sent
    // from there.
    viewModel.createMemberOrder(
        selectedPrice?.id ?: 0,
        selectedPayWay?.id ?: 0,
    ) {
        // The callback passed to createMemberOrder dismisses the loading dialog. When it runs is
        // decided inside VipViewModel.
        closeActivity(activity)
    }
}

// 关闭下单时显示的加载框。
private inline fun closeActivity(activity: HwRenewGuideActivity?) {
    activity?.dismissLoading()
}

private fun createLifecycleEffect(
    viewModel: VipViewModel,
    scope: LifecycleResumePauseEffectScope,
): LifecyclePauseOrDisposeEffectResult {
    // Each resume asks for the order status, which feeds queryOrderFlow and the dialog effect. The
    // pause/dispose block is empty but required as the effect's return value.
    viewModel.queryOrderState()
    return scope.onPauseOrDispose {

    }
}
