/*
 * Builds the gold-coin purchase screen in Compose: a two-column grid of price cards, then a bottom
 * bar with payment methods, a pay button and optional agreement checkboxes, all fed by
 * VipViewModel flows. GoldCoinPurchaseScreen owns the selected price and payment indices and the
 * agreement flags, passes values down, and gets index changes back through lambdas. A pay tap goes
 * through onPurchaseClick and onPayClick to createMemberOrder. The order result either sends an
 * IWXAPI pay request or opens a pay web page, and sets viewModel.isLoggedIn. On every resume,
 * queryOrderState reports whether payment finished, and the reply picks one of three dialogs; each
 * result flow is cleared after it is handled.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.CheckBoxItem
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.GetOrderBean
import com.solvodor.deepchat.bot.data.bean.QueryOrderBean
import com.solvodor.deepchat.bot.data.bean.VipBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.setting.GoldCoinRuleActivity
import com.solvodor.deepchat.bot.ui.activity.setting.PayWebViewActivity
import com.solvodor.deepchat.bot.ui.activity.setting.WebViewActivity
import com.solvodor.deepchat.bot.utils.ext.dismissLoading
import com.solvodor.deepchat.bot.utils.ext.showLoading
import com.solvodor.deepchat.bot.utils.ext.showToast
import com.solvodor.deepchat.bot.vm.VipViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import dialog.TipDialog
import app.image.AsyncImage
import kotlin.random.Random
import me.hgj.mvvmhelper.ext.getStringExt
import theme.bottomBarBackground
import theme.cardBackground
import theme.pageBackground
import theme.swatch33
import theme.swatch36
import theme.swatch39
import theme.topBarBackground
import view.factory.MessageTextViewFactory

/**
 * Lays out the price cards two per row with 15dp gaps both ways. Selection is hoisted: the grid
 * only reports a tapped index, and it shows the new selection once the caller passes back the
 * updated selectedPriceIndex.
 */
@Composable
private fun PayPriceGrid(
    payPrices: List<VipBean.PayPrice>,
    selectedPriceIndex: Int,
    modifier: Modifier = Modifier,
    onSelectedChange: (Int) -> Unit
) {
    val fixed: GridCells = GridCells.Fixed(2)
    // fillMaxSize comes after the caller's modifier, so the caller's padding (the Scaffold inner
    // padding) is applied first and the grid fills what is left.
    val modifier2: Modifier = modifier.fillMaxSize()
    val contentPadding: PaddingValues = PaddingValues(
        horizontal = 16.dp,
        vertical = 20.dp
    )
    LazyVerticalGrid(
        columns = fixed,
        modifier = modifier2,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(15.dp),
        horizontalArrangement = Arrangement.spacedBy(15.dp),
        content = { buildPriceItems(payPrices = payPrices, selectedPriceIndex = selectedPriceIndex, onSelectedChange = onSelectedChange, this) }
    )
}

/**
 * Emits one grid item per price and marks a card selected by comparing its position with
 * selectedPriceIndex. An index outside the list, such as 0 on an empty list, marks no card.
 */
private fun buildPriceItems(
    payPrices: List<VipBean.PayPrice>,
    selectedPriceIndex: Int,
    onSelectedChange: (Int) -> Unit,
    scope: LazyGridScope
) {
    scope.itemsIndexed(payPrices) { index, payPrice ->
        GoldCoinPriceCard(
            payPrice = payPrice,
            selected = index == selectedPriceIndex,
            onClick = { onSelectedChange(index) }
        )
    }
}

/**
 * Screen entry point that holds all mutable UI state and the side effects reacting to the view
 * model's order, order-state and price flows.
 */
@Composable
internal fun GoldCoinPurchaseScreen() {
    val context: Context = LocalContext.current
    // The safe cast gives null when the screen is hosted by any other context, so every activity
    // call below uses ?. and is skipped in that case.
    val activity: GoldCoinPurchaseActivity? = context as? GoldCoinPurchaseActivity
    val appConfig: State<ConfigBean?> = AppMmKv.config.collectAsStateWithLifecycle()

    // remember keeps one API client for the life of this composition instead of creating a new one
    // on each recomposition.
    val iwxapi: IWXAPI = remember {
        WXAPIFactory.createWXAPI(context, StringCipher.decode("", ""))
    }
    val viewModel: VipViewModel = viewModel()
    val vipListData: VipBean? by viewModel.vipFlow.collectAsStateWithLifecycle()
    val createOrderResult: GetOrderBean? by viewModel.orderFlow.collectAsStateWithLifecycle()
    val queryOrderResult: QueryOrderBean? by viewModel.queryOrderFlow.collectAsStateWithLifecycle()
    // Both indices start at 0, meaning the first price and the first payment method, and nothing
    // here resets them when the lists reload.
    var selectedPriceIndex: Int by remember { mutableIntStateOf(0) }
    var selectedPaymentIndex: Int by remember { mutableIntStateOf(0) }

    // getOrNull turns an out-of-range index into null instead of throwing. With three prices and
    // index 1, selectedPrice is the second price; before data arrives it is null, and
    // onPurchaseClick then reloads the list instead of paying.
    val selectedPrice: VipBean.PayPrice? = vipListData?.payPrices?.getOrNull(selectedPriceIndex)
    val selectedPayWay: VipBean.PayWay? = vipListData?.payWays?.getOrNull(selectedPaymentIndex)
    // An empty remark is treated like a missing one and falls back to the default tag text.
    val payBtnRemark: String = selectedPrice?.remark?.takeIf { it.isNotEmpty() } ?: StringCipher.decode("", "")

    // Controls whether the agreement row is shown. The two checkbox states are MutableState
    // objects handed down, so the bottom bar writes them directly.
    var agreementRowVisible: Boolean by remember { mutableStateOf(false) }
    val isVipAgreementChecked: MutableState<Boolean> =
        remember { mutableStateOf(false) }
    val isUserAgreementChecked: MutableState<Boolean> =
        remember { mutableStateOf(false) }
    // Runs once, on first composition, and reads the config value current at that moment; a later
    // config emission does not run it again. A null config, or an agreementMode other than 0, 1 or
    // 2, matches no branch and leaves the row hidden with both boxes unchecked.
    LaunchedEffect(Unit) {
        // 0: no agreement row, 1: row shown unchecked, 2: row shown and pre-checked
        when (appConfig.value?.agreementMode) {
            0 -> {
                agreementRowVisible = false
            }
            1 -> {
                agreementRowVisible = true
            }
            2 -> {
                agreementRowVisible = true
                isVipAgreementChecked.value = true
                isUserAgreementChecked.value = true
            }
        }
    }

    // Requests the price and payment lists once per composition; the results arrive through
    // vipFlow.
    LaunchedEffect(Unit) {
        viewModel.getVipList(StringCipher.decode("", ""), 2, false)
    }

    // Queries the order state on every resume, including the first one. Returning from the payment
    // app or the pay web page therefore triggers the order-state handling below.
    LifecycleResumeEffect(Unit) {
        viewModel.queryOrderState()
        // Nothing needs undoing on pause or dispose.
        onPauseOrDispose { }
    }

    // Keyed on the result, so it runs each time a different order result is emitted. Loading is
    // dismissed here as well as in onPayClick's completion callback.
    LaunchedEffect(createOrderResult) {
        createOrderResult?.let { result ->
            activity?.dismissLoading()
            // payParam takes priority: when both payParam and payUrl are present, only the SDK
            // request is sent.
            val param = result.payParam
            when {
                param != null -> {
                    // Each server field is copied one-to-one into the PayReq; the request itself
                    // is sent by the client created above.
                    iwxapi.sendReq(
                        PayReq().apply {
                            appId = param.appid
                            partnerId = param.partnerid
                            prepayId = param.prepayid
                            nonceStr = param.noncestr
                            timeStamp = param.timestamp
                            packageValue = param.paypackage
                            sign = param.sign
                        }
                    )
                    // Records that a payment was started. If the next resume query reports unpaid,
                    // this flag selects the confirm dialog instead of the plain notice.
                    viewModel.isLoggedIn = true
                }
                // Reached only when payParam is null; with neither a payParam nor a payUrl, a
                // toast is shown and no payment starts.
                result.payUrl != null -> {
                    PayWebViewActivity.start(context, result.payUrl)
                    viewModel.isLoggedIn = true
                }
                else -> showToast(StringCipher.decode("", ""))
            }
            // Called after every non-null result, whichever branch ran.
            viewModel.clearOrderState()
        }
    }

    LaunchedEffect(queryOrderResult) {
        // Chooses one of three dialogs: paid; unpaid after this screen started a payment; or
        // unpaid with no payment started.
        queryOrderResult?.let { result ->
            if (result.isPaid) {
                // Clears the flag before showing the notice, whose confirm action finishes the
                // activity.
                viewModel.isLoggedIn = false
                TipDialog.Builder(activity)
                    .asNotice(
                        StringCipher.decode("", ""),
                        "\u606d\u559c\u60a8\uff0c\u672c\u6b21\u6210\u529f\u8d2d\u4e70" + getStringExt(R.string.app_name) + ""
                    ) { activity?.finish() }
                    .show()
            } else if (viewModel.isLoggedIn) {
                // Clears the flag before the dialog, so a later resume with no new order falls to
                // the last branch.
                viewModel.isLoggedIn = false
                TipDialog.Builder(activity)
                    .asConfirm(
                        StringCipher.decode("", ""),
                        StringCipher.decode("", ""),
                        StringCipher.decode("", ""),
                        StringCipher.decode("", ""),
                        {
                            // The confirm action queries the order state again, with the flag set
                            // to true only while that call is made.
                            viewModel.isLoggedIn = true
                            viewModel.queryOrderState()
                            viewModel.isLoggedIn = false
                        },
                        { },
                        false
                    )
                    .show()
            } else {
                // Shown for an unpaid result when no payment was started, with the configured
                // contact info formatted into the message.
                TipDialog.Builder(activity)
                    .asNotice(
                        StringCipher.decode("", ""),
                        String.format(StringCipher.decode("", ""), AppMmKv.config.value?.contactInfo)
                    ) { }
                    .show()
            }
        }
        // Also runs on the initial null value, because the effect starts with whatever value the
        // flow holds at first composition.
        viewModel.clearQueryOrderState()
    }

    // The top bar, grid and bottom bar all read state held in this function. Their lambdas write
    // the indices back, which triggers recomposition.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            GoldCoinTopBar(
                activity = activity,
                context = context
            )
        },
        containerColor = pageBackground,
        content = { innerPadding ->
            PurchaseContent(
                vipListData = vipListData,
                selectedPriceIndex = selectedPriceIndex,
                innerPadding = innerPadding,
                onPriceIndexChanged = { selectedPriceIndex = it }
            )
        },
        bottomBar = {
            PurchaseBottomBar(
                vipListData = vipListData,
                selectedPaymentIndex = selectedPaymentIndex,
                payBtnRemark = payBtnRemark,
                appConfig = appConfig.value,
                selectedPrice = selectedPrice,
                selectedPayWay = selectedPayWay,
                viewModel = viewModel,
                requestPayClick = {
                    onPayClick(
                        activity = activity,
                        viewModel = viewModel,
                        selectedPrice = selectedPrice,
                        selectedPayWay = selectedPayWay
                    )
                },
                onPaymentIndexChanged = { selectedPaymentIndex = it },
                agreementRowVisible = agreementRowVisible,
                isVipAgreementChecked = isVipAgreementChecked,
                isUserAgreementChecked = isUserAgreementChecked,
                context = context
            )
        }
    )
}

/**
 * Shows the loading indicator and requests an order. The indicator is dismissed by this completion
 * callback or when the order result arrives. A missing price or method would send id 0, but within
 * this screen the call is reached only after onPurchaseClick has checked that both are present.
 */
private fun onPayClick(
    activity: GoldCoinPurchaseActivity?,
    viewModel: VipViewModel,
    selectedPrice: VipBean.PayPrice?,
    selectedPayWay: VipBean.PayWay?
) {
    activity?.showLoading(StringCipher.decode("", ""))
    viewModel.createMemberOrder(selectedPrice?.id ?: 0, selectedPayWay?.id ?: 0) {
        activity?.dismissLoading()
    }
}

/**
 * Top bar padded below the status bar to a fixed 48dp height. Back finishes the activity, and two
 * action icons sit on the trailing side.
 */
@Composable
private fun GoldCoinTopBar(
    activity: GoldCoinPurchaseActivity?,
    context: Context
) {
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(topBarBackground)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = StringCipher.decode("", ""),
        onBackClick = { closeActivity(activity = activity) },
        actions = {
            TopBarActions(context = context)
        }
    )
}

/**
 * Two icons that open the rule and usage screens; neither image has a content description.
 */
@Composable
private fun RowScope.TopBarActions(
    context: Context
) {
    IconButton(onClick = { openRuleActivity(context) }, enabled = true) {
        Image(painter = painterResource(R.drawable.ic_gold_coin_rule), contentDescription = null)
    }
    IconButton(onClick = { openUsageActivity(context) }) {
        Image(painter = painterResource(R.drawable.ic_gold_coin_usage), contentDescription = null)
    }
}

/**
 * Starts the rule screen from the given context with a plain explicit intent.
 */
private fun openRuleActivity(context: Context) {
    context.startActivity(Intent(context, GoldCoinRuleActivity::class.java))
}

/**
 * Starts the usage screen the same way.
 */
private fun openUsageActivity(context: Context) {
    context.startActivity(Intent(context, GoldCoinUsageActivity::class.java))
}

/**
 * Does nothing when the screen is not hosted in GoldCoinPurchaseActivity.
 */
private fun closeActivity(
    activity: GoldCoinPurchaseActivity?
) {
    activity?.finish()
}

/**
 * Holds no state of its own: selection, remark, config and checkbox values all come from the
 * screen, and taps go back through the supplied lambdas.
 */
@Composable
private fun PurchaseBottomBar(
    vipListData: VipBean?,
    selectedPaymentIndex: Int,
    payBtnRemark: String,
    appConfig: ConfigBean?,
    selectedPrice: VipBean.PayPrice?,
    selectedPayWay: VipBean.PayWay?,
    viewModel: VipViewModel,
    requestPayClick: () -> Unit,
    onPaymentIndexChanged: (Int) -> Unit,
    agreementRowVisible: Boolean,
    isVipAgreementChecked: MutableState<Boolean>,
    isUserAgreementChecked: MutableState<Boolean>,
    context: Context
) {
    // Uses the navigation bar inset as bottom padding when it is above zero, and 16dp otherwise.
    // An inset of 24dp gives 24dp of padding; an inset of 0 gives 16dp.
    val navBottom: Dp? = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
        .takeIf { it > 0.dp }
    val bottomBarPadding: Dp = navBottom ?: 16.dp
    val shape: RoundedCornerShape = RoundedCornerShape(
        topStart = 20.dp,
        topEnd = 20.dp
    )
    // The background and the top border get the same shape, rounded only at the top corners, so
    // both follow the same outline.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(bottomBarBackground, shape)
            .topBorder(1.dp, swatch36, shape)
            .padding(
                top = 16.dp,
                bottom = bottomBarPadding
            )
    ) {
        // Falls back to an empty list before data loads, so the row shows no methods until vipFlow
        // emits.
        PayWayRow(
            payWays = vipListData?.payWays ?: emptyList(),
            selectedPaymentIndex = selectedPaymentIndex,
            onSelectedChange = { index ->
                onPaymentIndexChanged(index)
            }
        )
        VerticalSpacer(height = 20.dp)
        // The tap is not sent straight to payment; it first goes through the config, agreement and
        // selection checks in onPurchaseClick.
        PayButton(
            btnText = StringCipher.decode("", ""),
            tagText = payBtnRemark,
            onPayClick = {
                onPurchaseClick(
                    appConfig = appConfig,
                    selectedPrice = selectedPrice,
                    selectedPayWay = selectedPayWay,
                    viewModel = viewModel,
                    requestPayClick = requestPayClick,
                    agreementRowVisible = agreementRowVisible,
                    isVipAgreementChecked = isVipAgreementChecked,
                    isUserAgreementChecked = isUserAgreementChecked
                )
            }
        )
        VerticalSpacer(height = 12.dp)
        // When the row is hidden, onPurchaseClick also skips the agreement check, so a hidden row
        // never blocks payment.
        if (agreementRowVisible) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
            ) {
                CheckBoxItem(
                    checked = isVipAgreementChecked.value,
                    onCheckedChange = { onVipAgreementChanged(isVipAgreementChecked, it) },
                    text = StringCipher.decode("", ""),
                    onTextClick = { openVipAgreement(context) }
                )
                CheckBoxItem(
                    checked = isUserAgreementChecked.value,
                    onCheckedChange = { onUserAgreementChanged(isUserAgreementChecked, it) },
                    text = StringCipher.decode("", ""),
                    onTextClick = { openUserAgreement(context) }
                )
            }
        }
    }
}

/**
 * Gates a pay tap. A loaded config with payEnabled false makes the tap do nothing, but a null
 * config does not block it. If the agreement row is visible, both boxes must be checked: with the
 * user box unchecked, a toast is shown and nothing else happens. Once agreements pass, a present
 * price and method start payment.
 */
private fun onPurchaseClick(
    appConfig: ConfigBean?,
    selectedPrice: VipBean.PayPrice?,
    selectedPayWay: VipBean.PayWay?,
    viewModel: VipViewModel,
    requestPayClick: () -> Unit,
    agreementRowVisible: Boolean,
    isVipAgreementChecked: MutableState<Boolean>,
    isUserAgreementChecked: MutableState<Boolean>
) {
    if (appConfig != null && !appConfig.payEnabled) return
    val checkAgreements = agreementRowVisible
    if (!checkAgreements || (isVipAgreementChecked.value && isUserAgreementChecked.value)) {
        val priceOk = selectedPrice != null
        val wayOk = selectedPayWay != null
        if (priceOk && wayOk) {
            requestPayClick()
            return
        }
        // Nothing to pay for yet: reload the price list
        viewModel.getVipList()
        return
    }
    showToast(StringCipher.decode("", ""), style = MessageTextViewFactory())
}

/**
 * Writes the new checked value straight into the state owned by the screen, so the checkbox
 * redraws on the next recomposition.
 */
private fun onVipAgreementChanged(it: MutableState<Boolean>, it1: Boolean) {
    it.value = it1
}

/**
 * Opens the VIP agreement in the in-app web view.
 */
private fun openVipAgreement(context: Context) {
    WebViewActivity.start(
        context,
        StringCipher.decode("", ""),
        StringCipher.decode("", "")
    )
}

/**
 * Same direct write for the user agreement box.
 */
private fun onUserAgreementChanged(it: MutableState<Boolean>, it1: Boolean) {
    it.value = it1
}

/**
 * Opens the user agreement in the in-app web view.
 */
private fun openUserAgreement(context: Context) {
    WebViewActivity.start(
        context,
        StringCipher.decode("", ""),
        StringCipher.decode("", "")
    )
}

/**
 * Applies the Scaffold inner padding to the grid, so cards are not covered by the top bar or
 * bottom bar.
 */
@Composable
private fun PurchaseContent(
    vipListData: VipBean?,
    selectedPriceIndex: Int,
    innerPadding: PaddingValues,
    onPriceIndexChanged: (Int) -> Unit
) {
    PayPriceGrid(
        payPrices = vipListData?.payPrices ?: emptyList(),
        selectedPriceIndex = selectedPriceIndex,
        modifier = Modifier.padding(innerPadding),
        onSelectedChange = { index ->
            onPriceIndexChanged(index)
        }
    )
}

/**
 * One payment method: an icon, the name and a selected or unselected circle. The whole 32dp-high,
 * full-width row is the tap target.
 */
@Composable
private fun PayWayRowItem(
    payWay: VipBean.PayWay,
    selected: Boolean,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(32.dp)
            // Click without ripple
            .composed {
                // composed lets each row remember its own interaction source.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        val icon: String = payWay.image
        // An empty image URL falls back to the bundled drawable; otherwise the URL string is
        // handed to AsyncImage.
        val iconModel: Any = if (icon.isEmpty()) {
            R.drawable.ic_wechat
        } else {
            icon
        }
        AsyncImage(
            iconModel,
            Modifier.size(18.dp)
        )
        HorizontalSpacer(width = 6.dp)
        Text(
            text = payWay.name,
            color = Color.White,
            fontSize = 12.sp
        )
        HorizontalSpacer(width = 10.dp)
        // The circle image alone shows selection; the text and icon look the same in both states.
        Image(
            painter = painterResource(
                if (selected) {
                    R.drawable.ic_circle_selected1
                } else {
                    R.drawable.ic_circle_unselected1
                }
            ),
            contentDescription = null,
            modifier = Modifier.size(18.dp)
        )
    }
}

/**
 * Spreads the methods evenly across the full width. Tapping reports the index upward; the
 * highlight changes only when the new selectedPaymentIndex comes back.
 */
@Composable
private fun PayWayRow(
    payWays: List<VipBean.PayWay>,
    selectedPaymentIndex: Int,
    onSelectedChange: (Int) -> Unit
) {
    val modifier: Modifier = Modifier
        .fillMaxWidth()
    LazyRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceEvenly,
        content = { buildPayWayItems(payWays = payWays, selectedPaymentIndex = selectedPaymentIndex, onSelectedChange = onSelectedChange, this) }
    )
}

/**
 * Same pattern as the price items: one item per method, marked selected by comparing its position
 * with selectedPaymentIndex.
 */
private fun buildPayWayItems(
    payWays: List<VipBean.PayWay>,
    selectedPaymentIndex: Int,
    onSelectedChange: (Int) -> Unit,
    scope: LazyListScope
) {
    scope.itemsIndexed(payWays) { index, payWay ->
        PayWayRowItem(
            payWay = payWay,
            selected = index == selectedPaymentIndex,
            onClick = { onSelectedChange(index) }
        )
    }
}

/**
 * A selected card draws the background image under its content, with no fill and no border. An
 * unselected card gets the card colour and a 1dp border. Both use 10dp corners and 14dp inner
 * padding.
 */
@Composable
private fun GoldCoinPriceCard(
    payPrice: VipBean.PayPrice,
    selected: Boolean,
    onClick: () -> Unit
) {
    val backgroundImage: Painter =
        painterResource(R.drawable.img_czb_item_bg)
    // remember keeps the same number for this card across recompositions; the bounds give a value
    // from 1000 to 3000 inclusive.
    val demoNum: Int = remember { Random.nextInt(1000, 3001) }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .drawWithContent {
                // Placed first in the chain, so the image is drawn beneath the background, border
                // and content drawn by the later modifiers.
                drawSelectedBackground(
                    selected = selected,
                    backgroundImage = backgroundImage,
                    scope = this
                )
            }
            .background(
                color = if (!selected) cardBackground else Color.Unspecified,
                shape = RoundedCornerShape(10.dp)
            )
            .then(
                if (!selected) {
                    Modifier.border(
                        width = 1.dp,
                        color = swatch33,
                        shape = RoundedCornerShape(10.dp)
                    )
                } else {
                    Modifier
                }
            )
            .padding(14.dp)
            // Click without ripple
            .composed {
                // Clickable is placed after padding, so it sits inside the 14dp padding.
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onClick
                )
            },
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_gold_coin),
                contentDescription = null
            )
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Medium
                        )
                    ) {
                        // The coin amount is drawn in the larger medium-weight style, and the unit
                        // text after it is drawn smaller.
                        append(payPrice.coin)
                    }
                    withStyle(
                        style = SpanStyle(
                            color = Color.White,
                            fontSize = 13.sp
                        )
                    ) {
                        append(StringCipher.decode("", ""))
                    }
                },
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Medium
                    )
                ) {
                    append(StringCipher.decode("", ""))
                }
                withStyle(
                    style = SpanStyle(
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.SansSerif
                    )
                ) {
                    // The formatted price is the largest text on the card, at 24sp semibold.
                    append(payPrice.formattedDiscountPrice)
                }
            },
            color = swatch36,
            fontSize = 16.sp
        )
        VerticalSpacer(height = 8.dp)
        Text(
            text = payPrice.remark,
            color = swatch39,
            fontSize = 11.sp,
            lineHeight = 11.sp
        )
        Text(
            text = "" + demoNum,
            color = swatch39,
            fontSize = 11.sp,
            lineHeight = 11.sp
        )
        Text(
            text = payPrice.intro,
            color = swatch39,
            fontSize = 11.sp,
            lineHeight = 11.sp
        )
    }
}

/**
 * Draws the painter scaled to the whole card only when selected, then always draws the content.
 * Skipping drawContent would leave the card blank.
 */
private fun drawSelectedBackground(
    selected: Boolean,
    backgroundImage: Painter,
    scope: ContentDrawScope
) {
    if (selected) {
        with(backgroundImage) {
            scope.draw(size = scope.size)
        }
    }
    scope.drawContent()
}

/**
 * Preview of a single selected card, built with positional constructor arguments, so the argument
 * order must match VipBean.PayPrice's parameters.
 */
@Preview
@Composable
private fun GoldCoinPurchasePreview() {
    GoldCoinPriceCard(
        payPrice = VipBean.PayPrice(
            StringCipher.decode("", ""),
            StringCipher.decode("", ""),
            "",
            StringCipher.decode("", ""),
            1,
            "",
            StringCipher.decode("", ""),
            StringCipher.decode("", ""),
            StringCipher.decode("", ""),
            1,
            StringCipher.decode("", ""),
            "",
            0,
            0,
            "",
            1,
            1,
            1.0,
            StringCipher.decode("", ""),
            "",
            "",
            "",
            StringCipher.decode("", "")
        ),
        selected = true,
        onClick = { }
    )
}
