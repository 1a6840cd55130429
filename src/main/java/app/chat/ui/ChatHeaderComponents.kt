/*
 * Draws the chat screen's top chrome in Compose: a title bar with a looping Lottie animation, a
 * title and an optional VIP button, plus a horizontally scrollable tab strip with a small pill
 * indicator. Both composables wrap their content in a CompositionLocalProvider that sets
 * LocalRippleConfiguration to null, so Material press ripples are suppressed inside. Selection and
 * clicks are hoisted: TabBar receives the current TabItem and reports taps through onTabSelected,
 * and TitleBar reports taps through onChatClick and onVipClick. Two preview functions render each
 * component on a dark background.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.chat.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.absoluteOffset
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.noRippleClickable
import com.solvodor.deepchat.bot.data.model.TabItem

import theme.AppColors

@Preview(backgroundColor = 0xFF19191B, showBackground = true, showSystemUi = false)
@Composable
fun TitleBarPreview() {
    TitleBar(
        Modifier
            .fillMaxWidth()
            .height(56.dp), title = StringCipher.decrypt("", ""), isEnableVip = true, onChatClick = {}, {}
    )
}

@Composable
fun TabBar(tabs: List<TabItem>, selectedTabType: TabItem, onTabSelected: (TabItem) -> Unit) {
    // 未找到选中项时默认选中第一个
    val selectedIndex = tabs.indexOfFirst { it == selectedTabType }.coerceAtLeast(0)

    // Setting the ripple configuration to null removes the press ripple from every Tab in the row.
    CompositionLocalProvider(
        LocalRippleConfiguration provides null
    ) {
        // Setting edgePadding to 0 lets the first tab start flush with the row's edge, and the
        // empty divider removes the line under the tabs.
        PrimaryScrollableTabRow(
            selectedTabIndex = selectedIndex,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Color.Transparent,
            edgePadding = 0.dp,
            divider = {},
            indicator = {
                Modifier
                    .tabIndicatorOffset(selectedIndex, false)
                    .fillMaxWidth()
                    .let { modifier ->
                        Box(modifier, contentAlignment = Alignment.Center) {
                            Spacer(
                                Modifier
                                    .size(16.dp, 3.dp)
                                    .background(AppColors.swatch25, CircleShape)
                            )
                        }
                    }
            },
            tabs = {
                tabs.forEach { type ->
                    val selected = selectedTabType == type
                    val selectedColor = AppColors.swatch25
                    val unselectedColor = AppColors.swatch34
                    Tab(
                        selected = selected,
                        onClick = remember(onTabSelected, type) { {
                            onTabSelected(type)
                        } },
                        selectedContentColor = selectedColor,
                        unselectedContentColor = unselectedColor,
                    ) {
                        Row(
                            Modifier.padding(horizontal = 12.dp, vertical = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp, Alignment.CenterHorizontally),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(type.iconResId),
                                contentDescription = null
                            )
                            Text(type.label, fontSize = 16.sp, fontWeight = FontWeight.W400)
                        }
                    }
                }
            }
        )
    }
}

@Preview(backgroundColor = 0xFF19191B, showBackground = true, showSystemUi = false)
@Composable
fun TabBarPreview() {
    // Seven tabs are more than a narrow preview can fit, so this preview shows the scrollable
    // behavior.
    val tabs = listOf(
        TabItem.TabItem1,
        TabItem.TabItem2,
        TabItem.TabItem3,
        TabItem.TabItem4,
        TabItem.TabItem5,
        TabItem.TabItem6,
        TabItem.TabItem7
    )
    TabBar(tabs, TabItem.TabItem1, {

    })
}

@Composable
fun TitleBar(
    modifier: Modifier = Modifier,
    title: String,
    isEnableVip: Boolean = false,
    onChatClick: () -> Unit,
    onVipClick: () -> Unit,
) {
    CompositionLocalProvider(
        LocalRippleConfiguration provides null
    ) {
        Row(
            modifier.noRippleClickable(onClick = onChatClick),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 左侧：新建对话按钮
            HorizontalSpacer(12.dp)

            // The composition is loaded from a URL, so it is null until loading finishes, and
            // LottieAnimation draws nothing until then.
            val composition by rememberLottieComposition(LottieCompositionSpec.Url(StringCipher.decrypt("", "")))

            // An iterations value of Int.MAX_VALUE makes the animation loop with no practical end.
            val progress by animateLottieCompositionAsState(composition, isPlaying = true, iterations = Int.MAX_VALUE)
            LottieAnimation(
                composition, { progress },
                Modifier
                    .size(40.dp)
                    .scale(2.5f)
                    .absoluteOffset(2.dp, 3.dp),
                contentScale = ContentScale.Crop,
                clipToCompositionBounds = true
            )
            HorizontalSpacer(16.dp)

            // 中间：标题（可截断）
            Text(
                title,
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                modifier = Modifier.weight(1f) // 关键：中间占满剩余空间
            )

            // When isEnableVip is false, neither the button nor its trailing spacer is added, so
            // the weighted title extends to the row's end.
            if (isEnableVip) {
                // 右侧 VIP 图标，固定大小
                IconButton(
                    onClick = onVipClick
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_vip),
                        contentDescription = null
                    )
                }
                // This spacer keeps the VIP button slightly away from the row's end edge.
                HorizontalSpacer(4.dp)

            }

        }
    }
}
