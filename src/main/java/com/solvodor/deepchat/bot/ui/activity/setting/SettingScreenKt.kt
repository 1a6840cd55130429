/*
 * Builds a settings screen with a top bar whose back action finishes the hosting activity, above a
 * rounded card that lists every entry of options. SettingScreen walks options in order and makes
 * one SettingItemRow per entry. It tells each row whether a divider follows it and gives it a
 * click lambda that calls that item's open with the current Context. SettingItemRow draws an icon,
 * a title that takes the spare width, and a trailing element, and passes taps through the
 * isRapidClick filter. The preview renders a single row on a dark background.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.model.SettingItem
import com.solvodor.deepchat.bot.data.model.OptionListKt.options
import theme.AppColors

/**
 * Lays out one row plus an optional divider; the divider sits in the outer Column so it spans the
 * row's full width beneath it.
 */
@Composable
fun SettingItemRow(
    settingData: SettingItem,
    dividerVisible: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp)
                .composed {
                    // The interaction source is remembered inside composed so each row keeps one
                    // source across recompositions; with indication set to null, taps show no
                    // ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = true,
                        onClick = {
                            // Taps that follow too closely on the previous one are ignored
                            if (!isRapidClick()) {
                                onClick()
                            }
                        }
                    )
                },
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is fixed at 24dp whatever the drawable's own size.
            Image(
                painter = painterResource(id = settingData.iconResId),
                contentDescription = null,
                modifier = Modifier.size(24.dp)
            )
            HorizontalSpacer(width = 12.dp)
            // The weight of 1f lets the title take all width left between the icon and the
            // trailing element, pushing the trailing element to the row's end.
            Text(
                modifier = Modifier.weight(1f),
                text = settingData.title, color = Color.White, fontSize = 16.sp
            )
            // Only SettingItem.EmptyItem gets a grey text from StringCipher.decrypt in the
            // trailing slot; every other item gets the right arrow.
            if (settingData == SettingItem.EmptyItem) {
                Text(
                    text = StringCipher.decrypt("", ""),
                    color = colorResource(id = R.color.color_FF999999),
                    fontSize = 14.sp
                )

            } else {
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null
                )
            }
        }
        // The parent passes false for the last item so the card ends without a line.
        if (dividerVisible) {
            // The alpha byte 0x0f is 15 of 255, about 6 percent white, giving a faint separator on
            // the dark card.
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 1.dp,
                color = Color(0x0fffffff)
            )
        }
    }
}

@Preview(showBackground = true, showSystemUi = false, backgroundColor = 0xFF19191B)
@Composable
fun SettingItemPreview() {
    // Renders WebLinkItem with no divider and a click lambda that does nothing.
    SettingItemRow(SettingItem.WebLinkItem, false, {})
}

@Composable
fun SettingScreen() {
    val context = LocalContext.current
    // LocalActivity can be null, so the back action uses a safe call and does nothing when there
    // is no activity.
    val activity = LocalActivity.current
    // In the list modifier, the outer 16dp padding and the scaffold's inner padding are applied
    // before the background, so the rounded card is inset from both the screen edges and the top
    // bar.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            CommonTopBar(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppColors.swatch23)
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .height(48.dp),
                title =
                    StringCipher.decrypt("", ""),
                onBackClick = {
                    activity?.finish()
                }
            )
        },
        containerColor = AppColors.swatch24
    ) { innerPadding ->
        LazyColumn(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .padding(innerPadding)
                .background(
                    color = AppColors.swatch23,
                    shape = RoundedCornerShape(9.dp)
                ),
            contentPadding = PaddingValues(horizontal = 16.dp),
        ) {
            // With four options, lastIndex is 3, so rows 0 to 2 get dividers and row 3 does not.
            itemsIndexed(options) { index, item ->
                SettingItemRow(
                    settingData = item,
                    dividerVisible = index != options.lastIndex
                ) {
                    // The Context captured at the top of SettingScreen is the one passed to each
                    // item's open.
                    item.open(context)
                }
            }
        }
    }
}
