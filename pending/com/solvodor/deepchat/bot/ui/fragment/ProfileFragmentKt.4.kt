package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.WorkBean
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.data.model.ChatState
import kotlin.random.Random
import theme.AppColors

@Composable
fun ProfileHeader(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 2.dp),
        ) {
            SpaceBar()
            VerticalSpacer(10.dp)
            VerticalSpacer(16.dp)
        }
        CenteredText()
    }
}

fun LazyListScope.categoryItems(
    categories: List<ChatState>,
    selected: ChatState,
    onSelected: (ChatState) -> Unit,
) {
    itemsIndexed(
        items = categories,
        key = { _, category -> category.type },
    ) { _, _ ->
        CategoryRow(selected, Modifier, onSelected)
    }
}

@Composable
private fun RobotStatusBanner(work: WorkBean, modifier: Modifier = Modifier) {

    val intro = remember {
        when (work.type) {
            1 -> StringCipher.decrypt("", "")
            4 -> StringCipher.decrypt("", "")
            5 -> StringCipher.decrypt("", "")
            else -> StringCipher.decrypt("", "")
        }
    }

    // 预计等待人数按 id 只随机一次
    val waitingCount = rememberSaveable(work.id) {
        random(work)
    }
    // 预计等待时间按 id 只随机一次
    val estimateTime = rememberSaveable(work.id) {
        randomEstimate(work)
    }
    if (work.isDeleted == 0) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_robot),
                contentDescription = null,
            )
            Text(
                text = intro,
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
            VerticalSpacer(3.dp)
            Text(
                text = "当前排队中，前面还有${waitingCount}人，预计时间${estimateTime}",
                color = AppColors.swatch37,
                fontSize = 10.sp,
                style = TextStyle(
                    lineBreak = LineBreak.Paragraph
                )
            )
        }
    } else if (work.isDeleted == 2) {
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_robot),
                contentDescription = null,
            )
            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.White,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
@Composable
private fun CategoryTabs(
    selected: ChatState,
    modifier: Modifier = Modifier,
    onSelected: (ChatState) -> Unit,
) {
    CategoryRow(selected, modifier, onSelected)
}

private fun random(work: WorkBean): Int {
    val seed = work.id.hashCode()
    val random = Random(seed)
    return random.nextInt(2, 6)
}

private fun randomEstimate(work: WorkBean): Int {
    val seed = work.id.hashCode() + 1000
    val random = Random(seed)
    return random.nextInt(1, 4)
}
