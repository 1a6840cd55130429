/*
 * Shows a full-screen result page with a title, the result text and actions to copy it or close
 * the page. ResultScreen builds a Scaffold with PreviewTopBar and hands its inner padding, the
 * current Activity and the Context to ResultContent. ResultContent draws a rounded panel holding a
 * scrollable, selectable text box with a copy control overlaid at its bottom end, followed by a
 * finish button. The bar's back action and the finish button both close the hosting Activity
 * through nullable extensions, so they do nothing when no Activity is present. The copy control
 * either copies the text or opens the login screen, based on a stored launch count.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.app.Activity
import android.content.Context
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.utils.ext.copyToClipboard
import com.daldero.module.user.ui.LoginWXActivity
import theme.AppColors

@Composable
fun ResultScreen(
    resultTitle: String, resultData: String
) {
    // LocalActivity can be null when the composition is not hosted in an Activity, so it is passed
    // on as nullable and only used through safe calls.
    val activity = LocalActivity.current
    val context = LocalContext.current
    Scaffold(
        topBar = {
            PreviewTopBar(
                activity = activity
            )
        },
        containerColor = AppColors.swatch24,
        modifier = Modifier.fillMaxSize()
    ) {
        // 主要内容，有SelectionContainer修饰的Text可以被长按全选
        ResultContent(
            resultTitle, activity, resultData, context, it
        )
    }
}

@Composable
private fun ResultContent(
    resultTitle: String,
    activity: Activity?,
    resultData: String,
    context: Context,
    it: PaddingValues
) {
    // Modifiers apply outside-in: the 16dp margin and the Scaffold padding come before background,
    // so the rounded panel is drawn inside the bar insets rather than under the top bar.
    val contentModifier = Modifier
        .padding(16.dp)
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(it)
        .background(
            color = AppColors.swatch23,
            shape = RoundedCornerShape(16.dp)
        )
    // This padding is chained after background, so it insets the content inside the panel instead
    // of adding space around it.
    Column(
        modifier = contentModifier.padding(
            top = 20.dp, bottom = 30.dp
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 标题
        Text(
            text = resultTitle,
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium
        )

        VerticalSpacer(20.dp)
        // weight(1f) gives this box the column height left after the title, spacers and button,
        // which keeps the finish button below the text.
        Box(
            modifier = Modifier
                .padding(horizontal = 12.dp, vertical = 0.dp)
                .fillMaxWidth()
                .weight(1f)
                .background(
                    color = AppColors.swatch26,
                    shape = RoundedCornerShape(12.dp)
                )
                .border(
                    width = 0.5.dp,
                    color = AppColors.swatch25,
                    shape = RoundedCornerShape(12.dp)
                )
                .padding(16.dp)
        ) {
            // Only the result text is selectable; the copy row sits outside the
            // SelectionContainer.
            SelectionContainer {
                ResultText(resultData)
            }
            // 复制按钮
            Row(
                modifier = Modifier
                    .height(30.dp)
                    .align(Alignment.BottomEnd)
                    .composed {
                        // composed gives this modifier its own composition scope, so remember
                        // keeps one interaction source across recompositions; passing indication
                        // as null draws no ripple.
                        val interactionSource = remember { MutableInteractionSource() }
                        clickable(interactionSource = interactionSource, indication = null) {
                            // Ignore rapid repeated clicks; require login first when the flag is set
                            if (isRapidClick()) return@clickable
                            // Only when the stored launch count is exactly 1 does a tap open the
                            // login screen. Any other value, such as 0 or 2, copies the whole
                            // resultData, not just a selected part.
                            if (AppMmKv.launchCount.value == 1.toInt()) {
                                LoginWXActivity.start()
                            } else {
                                context.copyToClipboard(
                                    text = resultData
                                )
                            }
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                // The icon has no content description, so accessibility services read only the
                // text beside it.
                Image(
                    painter = painterResource(R.drawable.ic_copy), contentDescription = null
                )
                Text(
                    text = StringCipher.decrypt("", ""), color = Color.White, fontSize = 12.sp
                )
            }
        }

        VerticalSpacer(24.dp)
        // 完成按钮
        FilledTonalButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 42.dp),
            onClick = { activity.finishAfterAction() },
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = AppColors.swatch25
            ),
            contentPadding = PaddingValues(
                horizontal = 0.dp, vertical = 10.dp
            )
        ) {
            Text(text = StringCipher.decrypt("", ""))
        }
    }
}

@Composable
private fun ResultText(
    resultData: String
) {
    // verticalScroll lets long results scroll inside the box, and the 30dp bottom padding matches
    // the 30dp copy row aligned at the bottom end, so the last lines can scroll clear of it.
    Text(
        text = resultData,
        modifier = Modifier
            .padding(bottom = 30.dp)
            .fillMaxWidth()
            .verticalScroll(rememberScrollState()),
        color = Color.White,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * With a null Activity the safe call skips finish, so the button does nothing.
 */
private fun Activity?.finishAfterAction() {
    this?.finish()
}

@Composable
private fun PreviewTopBar(
    activity: Activity?
) {
    // background comes before the status bar insets padding, so the bar colour extends under the
    // status bar. height(48.dp) applies inside that padding, so the bar is 48dp plus the status
    // bar height.
    CommonTopBar(
        title = StringCipher.decrypt("", ""),
        onBackClick = { activity.finishFromBar() },
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.swatch23)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp)
    )
}

/**
 * Back from the bar finishes the Activity directly and does not pass through the system back
 * dispatcher; with a null Activity it does nothing.
 */
private fun Activity?.finishFromBar() {
    this?.finish()
}
