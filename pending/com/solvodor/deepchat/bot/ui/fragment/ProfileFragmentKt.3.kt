package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bean.WorkBean
import app.image.AsyncImageRes
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors

@Composable
fun WorkCard(
    work: WorkBean,
    isEditMode: Boolean,
    isSelected: Boolean,
    onSelectionToggle: (Long) -> Unit,
    onItemClick: (WorkBean) -> Unit
) {
    // 类型标签文本，仅在首次组合时计算
    val labelText = remember {
        when (work.type) {
            1 -> StringCipher.decode("", "")
            4 -> StringCipher.decode("", "")
            5 -> StringCipher.decode("", "")
            else -> StringCipher.decode("", "")
        }
    }
    // 触觉反馈
    val haptics = LocalHapticFeedback.current

    // 卡片容器：背景 + 圆角裁剪
    val containerModifier = Modifier
        .fillMaxWidth()
        .height(244.dp)
        .background(color = AppColors.swatch24, shape = RoundedCornerShape(
            10.dp))                              // 圆角卡片背景
        .clip(RoundedCornerShape(10.dp))

    // 点击反馈：编辑模式下点击切换选中，否则打开页面（无点击波纹）
    val clickModifier = containerModifier.composed {
        val interactionSource = remember { MutableInteractionSource() }
        clickable(interactionSource = interactionSource, indication = null) {
            if (isEditMode) {
                haptics.performHapticFeedback(
                    HapticFeedbackType.TextHandleMove
                )    // 选择反馈
                onSelectionToggle(work.id)                       // 切换选择
            } else onItemClick(work)                                        // 进入详情
        }
    }

    Column(
        modifier = clickModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // ===== 图片区域 =====
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(192.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // 异步图片
            val isTextWork = work.type == 1
            val imageUrl = if (isTextWork) work.originalImage else work.content
            AsyncImageRes(
                imageRes = imageUrl,
                modifier = Modifier
                    .matchParentSize()
                    .clip(
                        RoundedCornerShape(
                            topStart = 10.dp,
                            topEnd = 10.dp,
                            bottomStart = 0.dp,
                            bottomEnd = 0.dp
                        )
                    ),
                contentDescription = null,
                contentScale = ContentScale.FillHeight,
                placeholderRes = R.drawable.ic_coil_placeholder,
                requestWidth = 100.dp,
                requestHeight = 100.dp
            )

            // 左上角：图标 + 标签文本
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .offset(x = 10.dp, y = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),         // 图标与文本间距
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_ai),
                    contentDescription = null,                               // 无障碍：图标不需要描述
                    modifier = Modifier
                        .size(24.dp)
                        .alignByBaseline()                                   // 文本对齐用
                )
                Text(
                    text = labelText,                                            // 类型标签
                    modifier = Modifier.alignByBaseline(),                  // 与图标基线对齐
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium
                )
            }

            // 中心：状态横幅（占满图片区域）
            RobotStatusBanner(
                work = work,
                modifier = Modifier
                    .matchParentSize()
                    .background(AppColors.swatch22)                      // 遮罩背景
                    .align(Alignment.Center)
                    .padding(horizontal = 18.dp)                               // 横向内边距
            )

            // 编辑模式：右下角选择按钮
            if (isEditMode) {
                Image(
                    painter = painterResource(
                        id = if (isSelected) R.drawable.ic_circle_selected1
                        else R.drawable.ic_circle_unselected1
                    ),
                    contentDescription = null,                               // 无障碍：图标不需要描述
                    modifier = Modifier
                        .padding(6.dp)
                        .size(24.dp)
                        .align(Alignment.BottomEnd)                  // 右下角定位
                        .composed {
                            val interactionSource = remember { MutableInteractionSource() }
                            clickable(interactionSource = interactionSource, indication = null) { // 确认切换反馈
                                haptics.performHapticFeedback(
                                    HapticFeedbackType.LongPress
                                )
                                onSelectionToggle(work.id)
                            }
                        }
                )
            }
        }

        // ===== 信息区域 =====

        // 标题（单行省略）
        val introValue = work.intro ?: ""
        val introDisplay = if (introValue.isEmpty()) StringCipher.decode("", "") else introValue
        Text(
            text = introDisplay,
            maxLines = 1,                                             // 只显示一行
            overflow = TextOverflow.Ellipsis,                            // 超出显示 ...
            color = Color.White,
            fontSize = 13.sp,
            lineHeight = 13.sp,
            fontWeight = FontWeight.Medium,                              // 中等粗细
            modifier = Modifier
                .padding(top = 8.dp)                                     // 顶部间距
                .fillMaxWidth()
                .padding(horizontal = 6.dp)                              // 水平内边距
        )

        // 时间戳（小号，单行）
        Text(
            text = work.createTime.orEmpty(),
            color = AppColors.swatch37,
            fontSize = 10.sp,
            maxLines = 1,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 6.dp)                              // 水平内边距
        )
    }
}
