package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.AvatarPhoto
import theme.AppColors

/**
 * 头像选择弹窗
 * @param modifier 修饰符
 * @param onDismissRequest 弹窗关闭时的回调
 * @param userAvatarPhoto 用户头像列表
 * @param borderPainter 用于绘制选中状态边框的图片画笔
 * @param onConfirmClick 确认按钮点击事件，传递选中的头像索引
 */
@Composable
fun AvatarPickerDialog(
    modifier: Modifier = Modifier,
    onDismissRequest: () -> Unit,
    userAvatarPhoto: MutableList<AvatarPhoto>,
    borderPainter: Painter,
    onConfirmClick: (Int) -> Unit
) {
    // 记录选中的头像索引，默认不显示任何选中状态
    var selectedIndex = remember { mutableIntStateOf(-1) }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)

    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(24.dp)
            Text(StringCipher.decrypt("", ""), color = Color.Black, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
            VerticalSpacer(24.dp)
            //头像列表
            LazyVerticalGrid(
                columns = GridCells.Fixed(3), // 3 列布局
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(horizontal = 24.dp),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                content = {
                    avatarGridItems(userAvatarPhoto, selectedIndex, borderPainter)
                }
            )
            VerticalSpacer(24.dp)
            Button(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(40.dp)
                    .padding(horizontal = 24.dp),
                contentPadding = PaddingValues(0.dp),
                colors = ButtonDefaults.buttonColors(containerColor = AppColors.swatch25, contentColor = AppColors.swatch23),
                onClick = { confirmSelection(onConfirmClick, selectedIndex) }
            ) {
                Text("确定")
            }
            VerticalSpacer(24.dp)
        }
        Image(
            modifier = Modifier
                .size(24.dp)
                .noRippleClickable(onClick = onDismissRequest),
            painter = painterResource(R.drawable.ic_cancel),
            contentDescription = null
        )
    }
}

/**
 * 定义头像列表项
 * 封装头像列表样式和逻辑
 * @param userAvatarPhoto 用户头像列表
 * @param selectedIndex 选中的头像索引
 * @param borderPainter 用于绘制选中状态边框的图片画笔
 */
fun LazyGridScope.avatarGridItems(
    userAvatarPhoto: MutableList<AvatarPhoto>,
    selectedIndex:MutableState<Int>,
    borderPainter: Painter
){
    itemsIndexed(userAvatarPhoto){index, item ->
        // 判断当前头像是否被选中
        val isSelected = selectedIndex.value == index
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentSize()
                .padding(vertical = 16.dp)
                .clip(RoundedCornerShape(8.dp))
                .noRippleClickable { selectedIndex.value = index }, // 点击更新选中索引，无点击动画
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 显示头像
            Image(
                painter = painterResource(item.id),
                contentDescription = stringResource(item.description),
                modifier = Modifier.size(56.dp).background(AppColors.grey5)
            )
            if (isSelected) {
                Image(
                    modifier = Modifier.fillMaxWidth(),
                    painter = borderPainter,
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
            } else {
                VerticalSpacer(8.dp)
            }
            VerticalSpacer(6.dp)
            // 显示头像描述
            BaseTextBox(
                stringResource(item.title),
                color = Color.Black,
                fontSize = 14,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 处理头像选择确认逻辑
 * 将选中的头像索引传递给上层
 * @param onConfirmClick 确认回调
 * @param selectedIndex 选中的头像索引
 */
private fun confirmSelection(onConfirmClick: (Int) -> Unit, selectedIndex: MutableIntState) {
    onConfirmClick(selectedIndex.intValue)
}
