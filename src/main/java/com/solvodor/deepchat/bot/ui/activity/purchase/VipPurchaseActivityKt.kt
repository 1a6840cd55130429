/*
 * Builds the VIP purchase screen in Compose: a video banner pager at the top and a bottom panel
 * with a page selector, price cards, payment-way items, a pay button, agreement checkboxes and a
 * reminder. VipViewModel supplies three flows: the VIP list, the create-order result and the
 * query-order result. The list is fetched once on entry, and the order state is queried on every
 * resume. A pay click checks the pay switch, the agreements and the selections, then shows loading
 * and creates an order. The order result starts either a WXAPI pay request or PayWebViewActivity
 * and sets isLoggedIn; the next query result picks one of three dialogs from isPaid and that flag.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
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
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutBoundsHolder
import androidx.compose.ui.layout.layoutBounds
import androidx.compose.ui.layout.onVisibilityChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.CheckBoxItem
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.common.visibleOrInvisible
import com.solvodor.deepchat.bot.data.bean.VipBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.vipVideoPages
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
import app.image.AsyncImage
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.getStringExt
import theme.Background3
import theme.BorderGradientEnd
import theme.BorderGradientStart
import theme.CardBackground
import theme.CoinTextColor
import theme.IntroTextColor
import theme.OriginalPriceColor
import theme.PanelBackground
import theme.TagGradientEnd
import theme.TagGradientStart
import theme.VipAccent
import view.factory.MessageTextViewFactory

// 预览函数
@Preview
@Composable
private fun PayWayPreview() {
    // Preview-only sample built from positional constructor arguments, so it depends on the
    // parameter order of VipBean.PayWay.
    val mockPayWay = VipBean.PayWay(
        StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), 1, "", StringCipher.decrypt("", ""), 1)
    PayWayItem(
        payWay = mockPayWay,
        selected = true,
        onSelectedChange = {}
    )
}

/** 支付方式列表容器 */
@Composable
private fun PayWayRow(
    payWays: List<VipBean.PayWay>,
    selectedPaymentIndex: Int,
    onSelectedChange: (Int) -> Unit
) {
    // Spreads the pay-way items evenly across the full width; selection is tracked by list
    // position, not by PayWay identity.
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        // Each item compares its own index with selectedPaymentIndex, so an index outside the list
        // leaves nothing highlighted. The callback reports the index back to the parent rather
        // than the PayWay.
        itemsIndexed(payWays) { idx, payWay ->
            PayWayItem(
                payWay = payWay,
                selected = idx == selectedPaymentIndex,
                onSelectedChange = { onSelectedChange(idx) },
            )
        }
    }
}

/**
 * 价格卡片：选中时显示渐变边框、标签和备注
 */
@Composable
fun PayPriceCard(
    payPrice: VipBean.PayPrice,
    selected: Boolean,
    onSelectedChange: () -> Unit
) {
    // Remembered without keys, so each card builds its gradient once; the colours are constants
    // and never need a rebuild.
    val borderBrush = remember {
        Brush.linearGradient(listOf(BorderGradientStart, BorderGradientEnd))
    }
    // A null border means an unselected card draws no outline at all.
    val selBorder = if (selected) BorderStroke(2.dp, borderBrush) else null
    val tagBgBrush = remember {
        Brush.linearGradient(listOf(TagGradientStart, TagGradientEnd))
    }
    // Surface onClick makes the whole 104x140 dp card the tap target.
    Surface(
        onClick = onSelectedChange,
        modifier = Modifier.width(104.dp).height(140.dp),
        shape = RoundedCornerShape(8.dp),
        color = CardBackground,
        border = selBorder) {
        // When selected, SpaceBetween pins the tag to the top and the intro strip to the bottom;
        // otherwise the texts are centred. The price line is followed by coin text in
        // CoinTextColor when coin is non-empty, or by struck-through initialPrice otherwise.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = if (selected) Arrangement.SpaceBetween
                else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally) {
            // 标签
            if (selected) {
                // Corner badge showing remark, or a decrypted fallback when remark is empty. Only
                // the topEnd and bottomStart corners are rounded, and it is aligned End. Unbounded
                // wrapContentHeight centres the text inside the fixed 18 dp even if the text is
                // taller.
                Text(
                    text = (payPrice.remark.ifEmpty { StringCipher.decrypt("", "") }),
                    modifier = Modifier
                        .padding(top = 2.dp)
                        .align(Alignment.End)
                        .height(18.dp)
                        .background(tagBgBrush, RoundedCornerShape(
                            topStart = 0.dp, topEnd = 8.dp, bottomEnd = 0.dp, bottomStart = 8.dp))
                        .padding(horizontal = 6.dp)
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                    color = Color.White, fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
            }

            Text(payPrice.name, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,)

            // 折扣价
            Text(
                buildAnnotatedString {
                    // 货币符号
                    withStyle(style = SpanStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium,)) {
                        // A 16 sp decrypted prefix span sits before the 32 sp price number.
                        append(StringCipher.decrypt("", ""))
                    }
                    // 折扣价数字
                    withStyle(style = SpanStyle(color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.SansSerif,)) {
                        // Both spans set White, so the span colour overrides the outer VipAccent
                        // for this text.
                        append(payPrice.formattedDiscountPrice) }
                },
                color = VipAccent,
                fontSize = 16.sp
            )

            // 原价：无金币信息时显示划线原价
            Text(
                color = if (payPrice.coin.isNotEmpty()) CoinTextColor else OriginalPriceColor,
                fontSize = 12.sp,
                textDecoration = if (payPrice.coin.isNotEmpty()) null else TextDecoration.LineThrough,
                text = if(payPrice.coin.isNotEmpty()) payPrice.formattedCoin else payPrice.initialPrice,
            )

            // 备注
            if(selected) {
                // Intro strip with a fallback text when intro is empty. The background alpha is
                // 0x33, about 20% opacity, so the card colour shows through.
                Text(
                    (payPrice.intro.ifEmpty { StringCipher.decrypt("", "") }),
                    modifier = Modifier
                        .padding(bottom = 2.dp)
                        .fillMaxWidth()
                        .height(24.dp)
                        .background(Color(0x3308F7FE))
                        .wrapContentHeight(Alignment.CenterVertically, unbounded = true),
                    color = IntroTextColor, fontSize = 12.sp,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

@Preview
@Composable
private fun PayPricePreview() {
    // Sample price for the preview only; it relies on the positional order of the VipBean.PayPrice
    // constructor, so reordering that class's fields breaks this call.
    val mockPayPrice = VipBean.PayPrice(
        StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), "",
        StringCipher.decrypt("", ""), 1,  "", StringCipher.decrypt("", ""),
        StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), 1,
        StringCipher.decrypt("", ""), "", 0, 0, "",
        1,1, 1.0, StringCipher.decrypt("", ""),
        "", "", "", StringCipher.decrypt("", "")
    )
    PayPriceCard(
        payPrice = mockPayPrice,
        selected = true,
        onSelectedChange = {}
    )
}

/**
 * Horizontally scrollable price list with 16 dp side padding. The cards are spaced 10 dp apart and
 * centred as a group when they fit the width.
 */
@Composable
private fun PayPriceRow(
    payPrices: List<VipBean.PayPrice>,
    selectedPriceIndex: Int,
    onSelectedChange: (Int) -> Unit
) {
    LazyRow(
        modifier = Modifier.fillMaxWidth(),
        contentPadding = PaddingValues(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
    ) {
        // Like PayWayRow, selection travels as an index, and the parent owns the state.
        itemsIndexed(payPrices) { idx, payPrice ->
            PayPriceCard(
                payPrice,
                idx == selectedPriceIndex,
                { onSelectedChange(idx) })
        }
    }
}

/** 会员购买主界面 */
@Composable
fun VipPurchaseScreen(isFromMain: Boolean) {
    val context = LocalContext.current
    // The cast yields null when the context is not a VipPurchaseActivity; every activity call is
    // safe-called, so loading and finish then do nothing.
    val activity = context as? VipPurchaseActivity
    // The pages are remembered once; the player pool and the pager both take their count from this
    // list.
    val videoPages = remember { vipVideoPages() }
    val playersPool = rememberExoPlayersPool(videoPages, videoPages.size) // 播放器池
    // The pager starts on page 0, and its page count is read from the same list.
    val pagerState = rememberPagerState(0) { videoPages.size }
    val coroutineScope = rememberCoroutineScope()
    // Filled by the root Box and passed to onVisibilityChanged, so banner visibility is measured
    // against the screen box.
    val viewportBounds = remember { LayoutBoundsHolder() }

    // 状态收集
    val wxApi = remember { WXAPIFactory.createWXAPI(context, StringCipher.decrypt("", "")) }
    // Kept as a State object rather than delegated, so effects and the click handler read .value
    // at the moment they run.
    val appConfig = AppMmKv.config.collectAsStateWithLifecycle()
    val vipViewModel: VipViewModel = viewModel()

    // 订阅页面数据流
    val vipListData by vipViewModel.vipFlow.collectAsStateWithLifecycle()
    val createOrderResult by vipViewModel.orderFlow.collectAsStateWithLifecycle()
    val queryOrderResult by vipViewModel.queryOrderFlow.collectAsStateWithLifecycle()

    // Both indices start at 0, so the first price and the first pay way are preselected once the
    // list arrives. getOrNull below turns an out-of-range index into null instead of throwing.
    var selectedPriceIndex by remember { mutableIntStateOf(0) }  // 选中的支付价格索引
    var selectedPaymentIndex by remember { mutableIntStateOf(0) }// 选中的支付方式索引

    // False while the list is null; otherwise true if any price's iapType equals the decrypted
    // value.
    val hasSubscriptionType = vipListData?.payPrices?.any { it.iapType == StringCipher.decrypt("", "") } ?: false
    val selectedPrice = vipListData?.payPrices?.getOrNull(selectedPriceIndex)
    // The button text uses the selected price's remark, falling back to a decrypted default when
    // the remark is null or empty.
    val selectedPayWay = vipListData?.payWays?.getOrNull(selectedPaymentIndex)
    // 支付按钮文字：价格备注为空时使用默认文字
    val payButtonText = selectedPrice?.remark.takeUnless { it.isNullOrEmpty() } ?: StringCipher.decrypt("", "")

    // 协议区域显示控制：0→隐藏，1/2→显示，由服务器配置
    var agreementRowVisible by remember { mutableStateOf(false) }
    // The three checkbox states live only in this composition; mode 2 below prechecks them.
    var isVipAgreementChecked by remember { mutableStateOf(false) }      // 会员协议是否勾选
    var isHwRenewAgreementChecked by remember { mutableStateOf(false) }  // 续费协议是否勾选
    var isUserAgreementChecked by remember { mutableStateOf(false) }    // 用户协议是否勾选

    // Runs once with the config value at first composition, so later config changes do not re-run
    // it. A null config or any mode other than 0, 1 or 2 leaves the row hidden.
    LaunchedEffect(Unit) {
        when (appConfig.value?.agreementMode) {
            0 -> agreementRowVisible = false //隐藏
            1 -> agreementRowVisible = true   //显示
            2 -> { // 显示并默认勾选
                agreementRowVisible = true
                isVipAgreementChecked = true
                if (hasSubscriptionType) isHwRenewAgreementChecked = true
                isUserAgreementChecked = true
            }
        }
    }

    // 发起下单：显示加载框，请求结束后关闭
    val requestPayClick: () -> Unit = {
        activity?.showLoading(StringCipher.decrypt("", ""))
        vipViewModel.createMemberOrder(
            selectedPrice?.id ?: 0,
            selectedPayWay?.id ?: 0) { activity?.dismissLoading() }
    }

    // The list is fetched only here and again from the pay click when a selection is missing.
    LaunchedEffect(Unit) { vipViewModel.getVipList() }

    // 页面恢复时查询订单
    LifecycleResumeEffect(Unit) {
        // Fires on every resume, including the first one and the return from the pay app or the
        // web view, which is how the pay outcome reaches the query effect below.
        vipViewModel.queryOrderState()
        // LifecycleResumeEffect requires this pause/dispose block; there is nothing to undo here.
        onPauseOrDispose { }
    }

    // 订单创建结果：微信支付或H5支付
    LaunchedEffect(createOrderResult) {
        // Re-runs for each new createOrderResult value; a null value returns early without
        // clearing.
        val order = createOrderResult ?: return@LaunchedEffect
        // Dismissed here as well as in the createMemberOrder callback.
        activity?.dismissLoading()  // 关闭加载框
        // If the user is already VIP, no payment starts, but the order state is still cleared
        // below.
        if (!vipViewModel.isVip) {
            // Order of choice: payParam first, then payUrl, then the toast. The let lambdas end in
            // an assignment and so return Unit, which is non-null. For example, a non-null
            // payParam stops the chain before payUrl is tried, and two nulls reach the toast.
            order.payParam?.let { wxOrder ->
                // 微信支付：发起支付请求
                val payReq = PayReq().apply {
                    // Each field is copied one-to-one from the server order into the SDK request.
                    appId = wxOrder.appid; partnerId = wxOrder.partnerid
                    prepayId = wxOrder.prepayid; nonceStr = wxOrder.noncestr
                    timeStamp = wxOrder.timestamp; packageValue = wxOrder.paypackage
                    sign = wxOrder.sign
                }
                // Only hands the request off; the result is not read here but comes back through
                // the resume-time order query.
                wxApi.sendReq(payReq)
                // Marks that a payment was launched, so an unpaid query result shows the confirm
                // dialog instead of the contact notice.
                vipViewModel.isLoggedIn = true
            } ?: order.payUrl?.let { h5Url ->
                // H5支付：跳转支付页面
                PayWebViewActivity.start(context, h5Url)
                // Same marker as the in-app pay path, set after opening the H5 page.
                vipViewModel.isLoggedIn = true
            } ?: showToast(StringCipher.decrypt("", ""))  // 支付异常提示
        }
        // Handed to clearOrderState after each handled value, whether or not a payment was
        // launched.
        vipViewModel.clearOrderState()
    }

    // 订单查询结果
    LaunchedEffect(queryOrderResult) {
        // Three cases: paid shows a success notice, then exits the way the close button does.
        // Unpaid with the flag set shows a confirm dialog that queries again. Unpaid without the
        // flag shows a notice carrying contactInfo.
        queryOrderResult?.let { result ->
            if (result.isPaid) {
                // 支付成功
                vipViewModel.isLoggedIn = false
                // The message joins a literal, the app_name string resource and "[VIP]".
                TipDialog.Builder(activity)
                    .asNotice(StringCipher.decrypt("", ""),
                        "\u606d\u559c\u60a8\uff0c\u672c\u6b21\u6210\u529f\u5f00\u901a" + getStringExt(R.string.app_name) + "[VIP]") {
                        // Same exit path as the close button: from the main screen just finish,
                        // otherwise open MainActivity first.
                        if (isFromMain) {
                            activity?.finish()
                        } else {
                            context.startActivity(Intent(context, MainActivity::class.java))
                            activity?.finish()
                        }
                    }.show()
            } else if (vipViewModel.isLoggedIn) {
                // 支付未确认：确认后重新查询订单
                vipViewModel.isLoggedIn = false
                // The flag is cleared before the dialog, so this dialog appears once per launched
                // payment.
                TipDialog.Builder(activity)
                    .asConfirm(StringCipher.decrypt("", ""),
                        StringCipher.decrypt("", ""), StringCipher.decrypt("", ""),
                        StringCipher.decrypt("", ""), {
                            // The confirm action sets the flag only around the queryOrderState
                            // call and resets it right after.
                            vipViewModel.isLoggedIn = true
                            vipViewModel.queryOrderState()
                            vipViewModel.isLoggedIn = false
                        }, {}, false).show()
            } else {
                // The decrypted format string is filled with the current config's contactInfo,
                // read straight from AppMmKv.config.
                val message = String.format(StringCipher.decrypt("", ""),
                    AppMmKv.config.value?.contactInfo)
                TipDialog.Builder(activity)
                    .asNotice(StringCipher.decrypt("", ""), message) {}.show()
            }
        }
        // Handed to clearQueryOrderState after every handled value.
        vipViewModel.clearQueryOrderState()
    }

    // The root Box records its bounds into viewportBounds. The banner inside reports visible only
    // once it has been fully inside those bounds (fraction 1.0) for 1000 ms, which calls
    // playCurrent; any other state pauses all players.
    Box(modifier = Modifier
        .fillMaxSize()
        .background(Background3)
        .layoutBounds(viewportBounds)) {
        // 顶部视频区：完全可见时播放，否则暂停
        VipBannerPager(videoPages, pagerState, playersPool, Modifier
            .align(Alignment.TopCenter)
            .fillMaxWidth()
            .height(375.dp)
            .onVisibilityChanged(minDurationMs = 1000L, minFractionVisible = 1.0f,
                viewportBounds = viewportBounds) { visible ->
                if (visible) playersPool.playCurrent() else playersPool.pauseAll()
            })

        // 关闭按钮
        Image(
            painter = painterResource(R.drawable.ic_vip_cancel),
            contentDescription = null,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopEnd)
                .size(24.dp)
                .offset((-16).dp, 4.dp)
                .composed {
                    // composed gives the remember call for the interaction source a composition to
                    // live in. A null indication removes the ripple. The click follows the same
                    // isFromMain rule as the success dialog.
                    clickable(interactionSource = remember { MutableInteractionSource() },
                        indication = null) {
                        if (isFromMain) {
                            activity?.finish()
                        } else {
                            context.startActivity(Intent(context, MainActivity::class.java))
                            activity?.finish()
                        }
                    }
                }
        )

        // 规则说明按钮
        Image(
            painter = painterResource(R.drawable.img_rule_text),
            contentDescription = null,
            modifier = Modifier
                .windowInsetsPadding(WindowInsets.statusBars)
                .align(Alignment.TopEnd)
                .size(32.dp)
                .offset((-20).dp, 40.dp)
                .composed {
                    // Opens the rules page in WebViewActivity with two decrypted arguments.
                    clickable(interactionSource = remember { MutableInteractionSource() },
                        indication = null) {
                        WebViewActivity.start(context, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
                    }
                }
        )

        // 底部留白：有导航栏时使用导航栏高度，否则16dp
        val bottomPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
            .takeIf { it > 0.dp } ?: 16.dp
        // One shape is shared by the background and topBorder, so the accent line follows the
        // rounded top corners. bottomPadding uses the navigation bar inset when it is positive;
        // for example, a 0 dp inset becomes 16 dp.
        val panelShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
        // Anchored to the bottom and sized to its content, so it overlays whatever part of the 375
        // dp banner it reaches.
        Column(modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .wrapContentHeight()
            .background(PanelBackground, panelShape)
            .topBorder(1.dp, VipAccent, panelShape)
            .padding(top = 16.dp, bottom = bottomPadding), horizontalAlignment = Alignment.Start) {
            // Shows the current pager page; a click animates the pager in the screen's coroutine
            // scope.
            PageSelector(pagerState.currentPage) { clickedPage ->
                coroutineScope.launch { pagerState.animateScrollToPage(clickedPage) }
            }
            VerticalSpacer(12.dp)

            Image(
                painter = painterResource(R.drawable.img_vip_kt_desc),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            // The price and pay-way rows below write their selected index straight into the
            // remembered state, and an empty list is used until data arrives.
            VerticalSpacer(20.dp)
            // 支付价格列表区
            PayPriceRow(vipListData?.payPrices ?: emptyList(), selectedPriceIndex, { selectedPriceIndex = it })

            VerticalSpacer(20.dp)
            // 支付方式列表区
            PayWayRow(vipListData?.payWays ?: emptyList(), selectedPaymentIndex, { selectedPaymentIndex = it })

            VerticalSpacer(20.dp)
            // 支付按钮
            PayButton(
                tagText = payButtonText,
                onPayClick = {
                    coroutineScope.launch { }
                    // 1. 检查支付是否被关闭
                    if (appConfig.value?.payEnabled != false) {
                        // 2. 如果不需要显示协议
                        if (!agreementRowVisible) {
                            // 2.1 检查数据是否齐全
                            if (selectedPrice != null && selectedPayWay != null) {
                                // Reached only when payEnabled is not false, and a null config or
                                // null flag counts as enabled. requestPayClick shows loading and
                                // calls createMemberOrder with the selected ids, and its callback
                                // dismisses loading. The 0 fallbacks are not hit here because both
                                // selections were checked.
                                requestPayClick() // 触发发起支付
                            } else {
                                // A missing price or pay way, e.g. the list has not loaded,
                                // triggers a refetch instead of a payment.
                                vipViewModel.getVipList()
                            }
                        } else {
                            // 3. 需要显示协议，检查协议是否勾选
                            val isHwRenew = selectedPrice?.iapType == StringCipher.decrypt("", "")
                            // A price of that iapType needs all three boxes; any other type needs
                            // two. For example, with the VIP and user boxes checked but the renew
                            // box unchecked, pay proceeds for other types and shows the toast for
                            // that one.
                            val isAgreementChecked = if (isHwRenew) {
                                isVipAgreementChecked && isHwRenewAgreementChecked && isUserAgreementChecked
                            } else {
                                isVipAgreementChecked && isUserAgreementChecked
                            }
                            if (isAgreementChecked) {
                                // 3.1 协议已勾选，检查数据
                                if (selectedPrice != null && selectedPayWay != null) {
                                    requestPayClick() // 触发发起支付
                                } else {
                                    vipViewModel.getVipList()
                                }
                            } else {
                                // 3.2 协议未勾选，提示用户
                                showToast(StringCipher.decrypt("", ""), style = MessageTextViewFactory())
                            }
                        }
                    }
                }
            )
            VerticalSpacer(12.dp)

            // 协议勾选区
            if (agreementRowVisible) {
                // Shown only when the config mode enabled it. The renew box appears only for the
                // matching iapType, but its checked state is kept while hidden and counts again
                // when such a price is reselected.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // 1. 会员协议
                    CheckBoxItem(isVipAgreementChecked, { isVipAgreementChecked = it },
                        StringCipher.decrypt("", ""),
                        onTextClick = {
                            WebViewActivity.start(context, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
                        })
                    // 2. 续费协议：仅该类型价格显示
                    if (selectedPrice?.iapType == StringCipher.decrypt("", "")) {
                        CheckBoxItem(isHwRenewAgreementChecked, { isHwRenewAgreementChecked = it },
                            StringCipher.decrypt("", ""),
                            onTextClick = {
                                WebViewActivity.start(context, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
                            })
                    }
                    // 3. 用户协议
                    CheckBoxItem(isUserAgreementChecked, { isUserAgreementChecked = it },
                        StringCipher.decrypt("", ""),
                        onTextClick = {
                            WebViewActivity.start(context, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""))
                        })
                }
            }

            // 充值提醒文字
            if (hasSubscriptionType) {
                // Present only when some price has the subscription iapType; visibleOrInvisible
                // toggles it on whether the selected price has that type. A null payReminder is
                // passed as an empty string.
                VipTips(appConfig.value?.payReminder ?: "",
                    Modifier.visibleOrInvisible(selectedPrice?.iapType == StringCipher.decrypt("", "")))
            }
        }
    }
}
