package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R

/** 我的页顶部栏：居中标题，右侧设置图标。 */
@Composable
fun ProfileTopBar(modifier: Modifier = Modifier, title: String, onSettingClick: () -> Unit) {
    Box(modifier = modifier) {
        Text(
            text = title,
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
        )
        IconButton(onClick = onSettingClick, modifier = Modifier.align(Alignment.CenterEnd)) {
            Image(painterResource(R.drawable.ic_setting), contentDescription = null, modifier = Modifier.size(24.dp))
        }
    }
}
