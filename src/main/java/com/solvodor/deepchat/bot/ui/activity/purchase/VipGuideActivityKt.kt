/*
 * Builds the Compose screen for buying VIP: a video banner pager across the top, with a bottom
 * panel holding a page selector, a pay button, optional agreement checkboxes and a row of payment
 * methods. Price and payment-method lists come from VipViewModel.vipFlow, and the default price,
 * agreement mode, payment switch and contact info come from AppMmKv.config. A pay tap calls
 * createMemberOrder. The order result either opens the WeChat SDK with a PayReq or opens
 * PayWebViewActivity, and it sets vipViewModel.isLoggedIn. On each resume queryOrderState is
 * called, and the query result picks a success, retry or contact dialog, using that flag to tell
 * whether a payment was just started.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.ui.composed
import app.image.AsyncImage
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.CheckBoxItem
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.data.bean.VipBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.vipGuideVideoPages
import com.solvodor.deepchat.bot.repository.rememberExoPlayersPool
import com.solvodor.deepchat.bot.ui.activity.setting.PayWebViewActivity
import com.solvodor.deepchat.bot.ui.activity.setting.WebViewActivity
import com.solvodor.deepchat.bot.utils.ext.dismissLoading
import com.solvodor.deepchat.bot.utils.ext.showLoading
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.vm.VipViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dialog.TipDialog
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.getStringExt
import theme.PayPanelBackground
import theme.Swatch24
import theme.Swatch30
import view.factory.MessageTextViewFactory

/**
 * 支付方式项
 * 功能：显示支付方式图标+名称，点击切换选中状态
 */
@Composable
fun PayWayItem(
    payWay: VipBean.PayWay,
    selected: Boolean,
    onSelectedChange: () -> Unit
)   {
    // The whole fixed-height 32dp row is the tap target, so tapping the icon, the name or the
    // circle all report the same selection change.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            .composed {
                // composed lets remember run inside the modifier, so the interaction source
                // survives recomposition. indication = null removes the ripple, so the only
                // feedback is the selected/unselected circle.
                clickable(interactionSource = remember { MutableInteractionSource() },
                    indication = null) { onSelectedChange() }
            },
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // 支付方式图标：无图片地址时使用微信图标
        val payIcon = payWay.image.ifEmpty { R.drawable.ic_wechat }
        // payIcon is either the image string or the drawable id, so AsyncImage receives two
        // different types depending on whether the bean has an image.
        AsyncImage(payIcon, Modifier.size(18.dp))
        HorizontalSpacer(6.dp)

        // 支付方式名称
        Text(payWay.name, color = Color.White, fontSize = 12.sp)
        HorizontalSpacer(10.dp)

        // 选中状态图标
        Image(
            painter = painterResource(
                if (selected)R.drawable.ic_circle_selected1 else R.drawable.ic_circle_unselected1),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
        )
    }
}


/**
 * Maps each payment method to a PayWayItem and reports the tapped index upward. The selection
 * itself lives in the caller, so this row holds no state.
 */
@Composable
private fun PayWayRow(
    payWays: List<VipBean.PayWay>,
    selectedPaymentIndex: Int,
    onSelectedChange: (Int) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // The selected index is compared by position, not by PayWay id, so reordering the list
        // moves the selection to a different method.
        itemsIndexed(payWays) { index, payWay ->
            PayWayItem(payWay, index == selectedPaymentIndex) {
                onSelectedChange(index)
            }
        }
    }
}

/**
 * Must be hosted by VipGuideActivity for loading indicators, dialogs' finish and closing to work.
 * With any other host, activity is null and those calls are skipped.
 */
@Composable
fun VipGuideScreen() {
    val context = LocalContext.current
    val activity = context as? VipGuideActivity
    // The page list is built once and sized the player pool and pager, so all three agree on the
    // page count.
    val videoPages = remember { vipGuideVideoPages() }
    val playersPool = rememberExoPlayersPool(videoPages, videoPages.size)
    val pagerState = rememberPagerState(pageCount = { videoPages.size })

    // Records the bounds of the root Box. The banner's visibility check uses them as its viewport.
    val layoutBoundsHolder = remember { LayoutBoundsHolder() }
    val scope = rememberCoroutineScope()
    val appConfigState = AppMmKv.config.collectAsStateWithLifecycle()
    // The WeChat API object is created once per composition with the context and a decrypted
    // argument. It is reused by every pay request below.
    val wxApi = remember {
        WXAPIFactory.createWXAPI(context, StringCipher.decrypt("", ""))
    }
    val vipViewModel: VipViewModel = viewModel()
    val vipBeanState = vipViewModel.vipFlow.collectAsStateWithLifecycle()
    val getOrderResultState = vipViewModel.orderFlow.collectAsStateWithLifecycle()
    val queryOrderResultState = vipViewModel.queryOrderFlow.collectAsStateWithLifecycle()
    // Starts at 0, the first payment method. It is not reset when the list reloads.
    var selectedPaymentIndex by remember { mutableIntStateOf(0) }

    val vipBean = vipBeanState.value
    // The price whose id matches config.defaultPriceId wins, otherwise the first price. Example:
    // defaultPriceId 3 with price ids [1, 3] picks id 3; with ids [1, 2] it picks id 1; an empty
    // or missing list gives null.
    val selectedPrice = vipBean?.payPrices
        ?.firstOrNull { it.id == appConfigState.value?.defaultPriceId }
        ?: vipBean?.payPrices?.firstOrNull()
    // getOrNull turns an out-of-range index or a missing list into null, which later sends the pay
    // tap to reloading instead of ordering.
    val selectedPayWay = vipBean?.payWays?.getOrNull(selectedPaymentIndex)
    // Formats the button text with the selected price's discountPrice, or with a decrypted
    // fallback when no price is selected yet.
    val rightButtonText = String.format(
        StringCipher.decrypt("", ""),
        selectedPrice?.discountPrice ?: StringCipher.decrypt("", "")
    )
    // The price remark is shown on the button tag when it is non-empty. Otherwise the full
    // formatted button text is used.
    val rightButtonShortText = selectedPrice?.remark?.takeIf { it.isNotEmpty() } ?: rightButtonText

    // Each of the two agreement checkbox states must be true before paying while the clause row is
    // visible.
    val isVipAgreeCancel = remember { mutableStateOf(false) }
    val isUserAgreeCancel = remember { mutableStateOf(false) }
    val isClauseVisible = remember { mutableStateOf(false) }

    // Shows a loading indicator, then asks the view model for an order with the selected price and
    // pay-way ids. The ids fall back to 0, but both callers only reach here when both selections
    // are non-null. The callback hides the loading indicator.
    fun requestPayClick() {
        if (activity != null) {
            activity.showLoading(StringCipher.decrypt("", ""))
        }
        vipViewModel.createMemberOrder(
            selectedPrice?.id ?: 0,
            selectedPayWay?.id ?: 0
        ) {
            if (activity != null) {
                activity.dismissLoading()
            }
        }
    }

    // Reads agreementMode only once, on first composition. A null config or any value other than
    // 0, 1 or 2 leaves the clause hidden and both boxes unchecked. Mode 2 shows the clause with
    // both boxes pre-checked, so the pay button works without user action.
    LaunchedEffect(Unit) {
        // 0: 不显示协议；1: 显示协议；2: 显示协议并默认勾选
        when (appConfigState.value?.agreementMode) {
            0 -> {
                isClauseVisible.value = false
            }

            1 -> {
                isClauseVisible.value = true
            }

            2 -> {
                isClauseVisible.value = true
                isVipAgreeCancel.value = true
                isUserAgreeCancel.value = true
            }
        }
    }

    // Loads the price and pay-way lists once when the screen enters composition.
    LaunchedEffect(Unit) {
        vipViewModel.getVipList(StringCipher.decrypt("", ""))
    }

    // Queries the order on every resume, including the first one. Returning from the WeChat app or
    // the pay web page therefore triggers a check whose result is handled by the effect keyed on
    // queryOrderResultState.
    LifecycleResumeEffect(Unit) {
        vipViewModel.queryOrderState()
        onPauseOrDispose { }
    }

    // Re-runs each time a new order result arrives. It hides the loading indicator and picks the
    // route: WeChat parameters take precedence over a pay URL. If neither is present, it shows a
    // toast.
    LaunchedEffect(getOrderResultState.value) {
        getOrderResultState.value?.let {
            activity?.dismissLoading()
            if (it.payParam != null) {
                val bean = it.payParam
                val payReq = PayReq().apply {
                    appId = bean.appid
                    partnerId = bean.partnerid
                    prepayId = bean.prepayid
                    nonceStr = bean.noncestr
                    timeStamp = bean.timestamp
                    packageValue = bean.paypackage
                    sign = bean.sign
                }
                wxApi.sendReq(payReq)
                // Marks that a payment was started, so the next unpaid query result shows the
                // retry dialog instead of the contact notice.
                vipViewModel.isLoggedIn = true
            } else if (it.payUrl != null) {
                PayWebViewActivity.start(context, it.payUrl)
                vipViewModel.isLoggedIn = true
            } else {
                showToast(StringCipher.decrypt("", ""))
            }
            // Clears the handled order result after every branch.
            vipViewModel.clearOrderState()
        }

    }
    // Three outcomes follow. Paid clears the flag and shows a notice that closes the screen.
    // Unpaid after a started payment shows a confirm dialog once, since the flag is cleared before
    // showing it. Any other unpaid result, including the query on the very first resume, shows a
    // notice with the configured contact info.
    LaunchedEffect(queryOrderResultState.value) {
        queryOrderResultState.value?.let {
            if (it.isPaid) {
                vipViewModel.isLoggedIn = false
                // 支付成功
                TipDialog.Builder(activity).asNotice(
                    StringCipher.decrypt("", ""),
                    "\u606d\u559c\u60a8\uff0c\u672c\u6b21\u6210\u529f\u5f00\u901a" + getStringExt(R.string.app_name) + "[VIP]"
                ) {
                    activity?.finish()
                }.show()

            } else if (vipViewModel.isLoggedIn) {
                vipViewModel.isLoggedIn = false
                TipDialog.Builder(activity).asConfirm(
                    StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""),
                    StringCipher.decrypt("", ""),
                    {
                        // The first dialog callback re-runs the order query with the flag raised,
                        // then lowers it right after the call.
                        vipViewModel.isLoggedIn = true
                        vipViewModel.queryOrderState()
                        vipViewModel.isLoggedIn = false
                    },
                    {},
                    false
                ).show()
            } else {
                // Reads contactInfo from the config's current value at the moment the dialog is
                // built.
                val message = String.format(
                    StringCipher.decrypt("", ""),
                    AppMmKv.config.value?.contactInfo
                )
                TipDialog.Builder(activity)
                    .asNotice(StringCipher.decrypt("", ""), message) {
                    }.show()
            }
        }

        // Runs on every key change, including when the key is null, so each query result is
        // cleared after it is handled.
        vipViewModel.clearQueryOrderState()

    }


    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Swatch24)
            .layoutBounds(layoutBoundsHolder),
        contentAlignment = Alignment.TopStart
    ) {
        // The banner is fixed at 485dp at the top, and the payment panel is drawn over the bottom
        // of the Box. Playback resumes only after the banner has been fully visible inside the
        // root bounds for at least 1000ms. Any loss of visibility pauses all players.
        VipBannerPager(
            videoPages,
            pagerState,
            playersPool,
            Modifier
                .align(Alignment.TopCenter)
                .fillMaxWidth()
                .height(485.dp)
                .onVisibilityChanged(
                    minDurationMs = 1000L,
                    minFractionVisible = 1f,
                    viewportBounds = layoutBoundsHolder
                ) { visible ->
                    if (visible) {
                        playersPool.playCurrent()
                    } else {
                        playersPool.pauseAll()
                    }
                }
        )
        // 取消按钮
        Image(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopEnd)
                .size(24.dp)
                .offset(x = (-16).dp, y = 4.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // 退出逻辑
                    activity?.finish()
                },
            painter = painterResource(id = R.drawable.ic_vip_cancel),
            contentDescription = null,
        )
        // 规则
        Image(
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopEnd)
                .size(32.dp)
                .offset(x = (-20).dp, y = 40.dp)
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null
                ) {
                    // 打开规则页面
                    WebViewActivity.start(
                        context,
                        StringCipher.decrypt("", ""),
                        StringCipher.decrypt("", "")
                    )
                },
            painter = painterResource(id = R.drawable.img_rule_text),
            contentDescription = null,
        )
        // 底部导航栏高度为0时使用16dp
        val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            .takeIf { it > 0.dp } ?: 16.dp
        // The same shape is passed to both background and topBorder, so the 1dp top border follows
        // the rounded corners.
        val panelShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        Column(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .wrapContentHeight()
                .background(PayPanelBackground, panelShape)
                .topBorder(
                    strokeWidth = 1.dp, // 顶部边框大小
                    color = Swatch30, // 顶部边框颜色
                    shape = panelShape
                )
                .padding(top = 16.dp, bottom = bottomPadding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // 页面选择
            PageSelector(pagerState.currentPage) {
                // animateScrollToPage is a suspend call, so a click needs the remembered coroutine
                // scope. The selector highlights pagerState.currentPage, so swiping and tapping
                // stay in sync.
                scope.launch {
                    pagerState.animateScrollToPage(it)
                }
            }
            VerticalSpacer(12.dp)
            // 文本
            Image(
                modifier = Modifier.fillMaxWidth(),
                painter = painterResource(id = R.drawable.img_vip_kt_desc),
                contentDescription = null,
            )
            // 支付按钮
            PayButton(Modifier.padding(top = 70.dp), tagText = rightButtonShortText) {
                // Only an explicit false disables paying. A null config or a null flag counts as
                // enabled. When it is false, the tap does nothing, with no message.
                if (appConfigState.value?.payEnabled != false) {
                    // When the clause is visible, both boxes must be checked or a toast is shown.
                    // When it is hidden, the agreement is skipped entirely.
                    if (isClauseVisible.value) {
                        if (isVipAgreeCancel.value && isUserAgreeCancel.value) {
                            // A missing price or payment method, such as a list not loaded yet or
                            // a stale index, makes the tap reload the list instead of ordering.
                            if (selectedPrice != null && selectedPayWay != null) {
                                requestPayClick()
                            } else {
                                vipViewModel.getVipList()
                            }
                        } else {
                            showToast(StringCipher.decrypt("", ""), style = MessageTextViewFactory())
                        }
                    } else {
                        if (selectedPrice != null && selectedPayWay != null) {
                            requestPayClick()
                        } else {
                            vipViewModel.getVipList()
                        }
                    }
                }
            }
            VerticalSpacer(12.dp)
            // The clause row appears only for agreementMode 1 or 2, as set by the first effect.
            if (isClauseVisible.value) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
                ) {
                    // 协议
                    CheckBoxItem(
                        checked = isVipAgreeCancel.value,
                        onCheckedChange = {
                            isVipAgreeCancel.value = it
                        },
                        text = StringCipher.decrypt("", ""),
                        onTextClick = {
                            WebViewActivity.start(
                                context,
                                StringCipher.decrypt("", ""),
                                StringCipher.decrypt("", ""),
                            )
                        }
                    )
                    // The second agreement works like the first. Its text opens its own web page,
                    // and its box feeds isUserAgreeCancel.
                    CheckBoxItem(
                        checked = isUserAgreeCancel.value,
                        onCheckedChange = {
                            isUserAgreeCancel.value = it
                        },
                        text = StringCipher.decrypt("", ""),
                        onTextClick = {
                            WebViewActivity.start(
                                context,
                                StringCipher.decrypt("", ""),
                                StringCipher.decrypt("", ""),
                            )
                        }
                    )
                }
            }

            VerticalSpacer(12.dp)
            // 付款方式选择
            PayWayRow(vipBeanState.value?.payWays ?: emptyList(), selectedPaymentIndex) {
                // Stores the tapped index. selectedPayWay is recomputed from it on the next
                // recomposition, and the index is checked with getOrNull.
                selectedPaymentIndex = it
            }
        }

    }
}
