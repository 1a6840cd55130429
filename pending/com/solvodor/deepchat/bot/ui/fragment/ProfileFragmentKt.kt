package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.rememberAsyncImagePainter
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer
import com.solvodor.deepchat.bot.component.common.noRippleClickable
import theme.AppColors

@Composable
fun ProfileCard(
    modifier: Modifier = Modifier,
    isEnabledVip: Boolean,
    vipIsValid: Boolean,
    vipTime: String,
    userName: String,
    userId: String,
    isGuest: Boolean,
    goldCoinNumber: Int,
    userAvatarPath: String,
    onGoldCoinClick: () -> Unit,
    onVipClick: () -> Unit,
    onAvatarClick: () -> Unit,
    onLoginClick: () -> Unit,
) {
    // Avatars are bundled in the app's assets
    val avatarUri = "file:///android_asset/" + userAvatarPath

    Column(
        modifier = modifier,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly,
        ) {
            Image(
                painter = rememberAsyncImagePainter(avatarUri),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .noRippleClickable(true, true, onAvatarClick),
                contentScale = ContentScale.Crop,
            )
            HorizontalSpacer(12.dp)
            Column(
                modifier = Modifier
                    .weight(2f)
                    .noRippleClickable(true, true, onLoginClick),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = when {
                        isGuest -> "" + userName
                        userName.isEmpty() -> StringCipher.decrypt("", "")
                        else -> userName
                    },
                    color = Color.White,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.SansSerif,
                )
                Text(
                    text = userId,
                    color = Color.White,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.SansSerif,
                )

            }

            // 金币标识
            if (isEnabledVip) {
                Surface(
                    onClick = onGoldCoinClick,
                    shape = CircleShape,
                    color = AppColors.coinBadgeBackground,
                    border = BorderStroke(
                        width = 1.dp,
                        brush = Brush.linearGradient(
                            colors = listOf(
                                AppColors.coinBorderStart,
                                AppColors.coinBorderEnd,
                            ),
                        ),
                    ),
                ) {
                    GoldCoinBadge(goldCoinNumber)
                }
            }
        }

        // VIP State Area
        // 显示会员数据
        if (isEnabledVip && vipIsValid) {
            val vipTimeText = buildAnnotatedString {
                withStyle(
                    SpanStyle(
                        color = AppColors.vipText,
                        fontSize = 12.sp,
                        fontFamily = FontFamily.SansSerif,
                    )
                ) {
                    append(StringCipher.decrypt("", ""))
                }
                withStyle(
                    SpanStyle(
                        color = AppColors.vipText,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        fontFamily = FontFamily.SansSerif,
                    )
                ) {
                    append(vipTime)
                }
            }
            Text(
                text = vipTimeText,
                modifier = Modifier
                    .padding(start = 16.dp, top = 6.dp)
                    .fillMaxWidth(),
                color = AppColors.vipText,
                fontSize = 12.sp,
            )
        }

        // VIP 卡片标识
        if (isEnabledVip) {
            Image(
                painter = painterResource(R.drawable.img_vip_card),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .noRippleClickable(true, false, onVipClick),
                contentScale = ContentScale.FillWidth,
            )
        }
    }
}
