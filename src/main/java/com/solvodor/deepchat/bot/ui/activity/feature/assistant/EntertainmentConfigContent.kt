/*
 * Builds the three pieces of the entertainment config Scaffold: a scrolling form chosen by feature
 * type, a top bar whose back action finishes the hosting Activity, and a bottom button that starts
 * generation. The form reads input values from a State held by the caller. It sends edits to the
 * view model through a callback built by ForwardToViewModel1. The bottom button calls
 * viewModel.onGenerateClick with a lambda that opens the result screen, using the same title, once
 * it is handed a result string.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VipButton
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.model.EntertainmentType
import com.solvodor.deepchat.bot.vm.EntertainmentViewModel
import theme.bottomBarBackgroundColor
import theme.bottomBarBorderColor
import theme.topBarBackgroundColor

// Content of EntertainmentConfigScreen: shows the input form that belongs to the selected feature.
@Composable
fun EntertainmentConfigContent(
    feature: EntertainmentType,
    viewModel: EntertainmentViewModel,
    inputValuesState: State<Map<String, String>>,
    innerPadding: PaddingValues
) {
    // Delegating through by reads the State inside this composable, so each new map from the view
    // model recomposes the form with the updated values.
    val inputValues by inputValuesState
    // innerPadding keeps the form clear of the Scaffold's bars, and consumeWindowInsets marks
    // those insets as used. Because of that, the later imePadding adds only the part of the
    // keyboard height not already covered, instead of counting the bottom bar twice.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .consumeWindowInsets(innerPadding)
            .padding(horizontal = 16.dp, vertical = 20.dp)
            .imePadding()
    ) {
        // The scroll state is built into the shared modifier, so whichever form is chosen can
        // scroll when the keyboard shrinks the Box.
        val formModifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
        val onValueChange = ForwardToViewModel1(viewModel)
        // DAILY_1 and DAILY_2 get four plain fields, and DAILY_3 gets the platform form. Any other
        // type gets three fields, with Done on the third.
        when (feature) {
            EntertainmentType.DAILY_1, EntertainmentType.DAILY_2 -> ConfigInputFields(formModifier, inputValues, onValueChange)
            EntertainmentType.DAILY_3 -> EntertainmentConfigFields(formModifier, inputValues, onValueChange)
            else -> ConfigInputFields(formModifier, inputValues, onValueChange, fieldCount = 3)
        }
    }
}

@Composable
fun EntertainmentConfigTopBar(title: String, activity: Activity?) {
    CommonTopBar(
        Modifier
            .fillMaxWidth()
            .background(topBarBackgroundColor)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title,
        onBackClick = { finishActivity(activity) }
    )
}

/**
 * A null activity, for example when LocalActivity provides none, makes the back click do nothing.
 */
fun finishActivity(activity: Activity?) {
    activity?.finish()
}

@Composable
fun EntertainmentConfigBottomBar(
    config: ConfigBean?,
    viewModel: EntertainmentViewModel,
    title: String,
    context: Context
) {
    // Only the top corners are rounded, and the same shape is used for both the fill and the top
    // border so that their edges line up.
    val shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
    // The button's flags are derived null-safely. With no config loaded, it gets false for VIP,
    // since vipStatus must equal 1, and 0 for the remaining count.
    VipButton(
        StringCipher.decrypt("", ""),
        Modifier
            .fillMaxWidth()
            .background(bottomBarBackgroundColor, shape)
            .topBorder(1.dp, bottomBarBorderColor, shape)
            .height(120.dp),
        config?.vipStatus == 1,
        config?.remainingCount ?: 0,
        onClick = { onBottomBarClick(viewModel, title, context) }
    )
}

/**
 * The screen title is passed on again to openGenerateResult together with the result string, so
 * the result screen shows the same title.
 */
fun onBottomBarClick(viewModel: EntertainmentViewModel, title: String, context: Context) {
    viewModel.onGenerateClick { result -> openGenerateResult(title, context, result) }
}
