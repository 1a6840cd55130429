package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.WorkBean
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

// Spinner with a caption below it, shown while content is loading.
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CircularProgressIndicator(
            modifier = Modifier.size(32.dp),
            color = colorResource(R.color.primary),
            strokeWidth = 2.dp,
            trackColor = Color.Transparent,
            strokeCap = StrokeCap.Round
        )
        Text(
            text = StringCipher.decode("", ""),
            color = Color.White,
            fontSize = 14.sp,
            fontFamily = FontFamily.SansSerif
        )
    }
}

@Preview(backgroundColor = 0xFF000000, showBackground = true, showSystemUi = false)
@Composable
fun ProfileWorkPreview() {
    RobotStatusBanner(
        work = WorkBean(imageWidth = "0", imageHeight = "0")
    )
}
