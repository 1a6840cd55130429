package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.HorizontalSpacer

@Composable
private fun GoldCoinBadge(goldCoinNumber: Int) {
    Row(
        modifier = Modifier
            .widthIn(min = 72.dp)
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_gold_coin),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )
        HorizontalSpacer(4.dp)
        Text(
            text = goldCoinNumber.toString(),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )

        HorizontalSpacer(4.dp)

        Image(
            painter = painterResource(id = R.drawable.ic_plus),
            contentDescription = null,
            modifier = Modifier.size(12.dp)
        )
    }
}

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
fun ProfilePreview(){
    ProfileCard(
        modifier = Modifier.fillMaxWidth(),
        isEnabledVip = true,
        vipIsValid = false,
        vipTime = StringCipher.decrypt("", ""),
        userName = StringCipher.decrypt("", ""),
        userId = StringCipher.decrypt("", ""),
        isGuest = true,
        goldCoinNumber = 1000,
        userAvatarPath = StringCipher.decrypt("", ""),
        onGoldCoinClick = {},
        onVipClick = {},
        onAvatarClick = {},
        onLoginClick = {}
    )
}
