/*
 * Draws a fixed 217×145dp add-image control and a separate delete button. Tapping the cover image
 * slides it up while a panel with an add chip, an audio button and hint text slides in from below.
 * AddImageButton owns the expanded flag and one animated translation value, and both layers read
 * that value, so they move together, one frame height apart. The panel gets the flag's reset as
 * onRequestCollapse for its left hot zone, while its chip and audio box only call the caller's
 * callbacks and leave the flag alone. In the preview tool the animation is skipped and only one of
 * the two layers is drawn.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher

import theme.AppColors

/**
 * Tapping the cover flips expanded and then calls onClick, so onClick fires on both opening and
 * closing. enabled gates only that cover tap, not the panel's chip or audio box.
 */
@Composable
fun AddImageButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onAddMoreClick: () -> Unit = {},
    onAddAudioClick: () -> Unit = {},
    enabled: Boolean = true,
    selectedCount: Int = 1,
    maxCount: Int = 6,
) {
    // Remembered across recompositions and starts collapsed each time the button enters the
    // composition. It changes only through the cover tap, which flips it, or a collapse request
    // from the panel, which sets it false.
    var expanded by remember { mutableStateOf(false) }
    // True when rendered by the preview tooling; it selects the static branch below instead of the
    // animated layers.
    val isPreviewMode = LocalInspectionMode.current

    // 设计稿值：
    // - 外框尺寸：217x145（原设计 x:543, y:559）
    // - 弹出/收起动画时长：300ms
    val frameWidth = 217.dp
    // Also the slide distance: the panel and the cover each travel exactly one frame height.
    val frameHeight = 145.dp
    val frameCorner = 12.dp
    val addIconSize = 25.dp
    val addTextFontSize = 12.sp
    val toolIconSize = 22.dp

    // Background 图直接使用“添加”图标对应的 build 输出目录（已生成），保持 1:1 观感。
    // 注意：这里不要用 density bucket 进行缩放，否则会偏离设计稿的像素。
    val context = LocalContext.current
    // Resolved by name once per composition through getIdentifier. The same id backs the cover
    // image and the add chip's background, so both draw the same drawable.
    val buildRes = remember {
        val id = context.resources.getIdentifier("ic_add_image", "drawable", context.packageName)
        // getIdentifier returns 0 when no drawable with that name exists; in that case the
        // R.drawable.ic_addimage id is used directly.
        if (id == 0) com.solvodor.deepchat.bot.R.drawable.ic_addimage else id
    }

    val density = LocalDensity.current
    // Frame height in pixels for the current density, because graphicsLayer translation works in
    // pixels; for example, 145dp at density 2.0 gives 290f.
    val panelHeightPx = with(density) { frameHeight.toPx() }
    val panelHeightDp = frameHeight
    // Animates over 300ms between panelHeightPx when collapsed (panel pushed one frame below its
    // slot) and 0 when expanded (panel in place). Each flip of expanded retargets the animation
    // from its current value, so a quick second tap reverses it mid-slide.
    val panelTranslationValue by animateFloatAsState(
        targetValue = if (expanded) 0f else panelHeightPx,
        animationSpec = tween(durationMillis = 300),
        label = "addImagePanelTranslation"
    )

    // The outer box fixes the footprint at frame size. The two layers move only visually through
    // graphicsLayer, so the slide never changes the layout around the button.
    Box(modifier = modifier.size(frameWidth, frameHeight)) {
        if (isPreviewMode) {
            // Preview 中不做动画，直接按展开状态显示
            if (expanded) {
                // Gets the same arguments as the animated panel below, so the preview shows the
                // same content with no offset.
                AddImageExpandedPanel(
                    modifier = Modifier.fillMaxSize(),
                    selectedCount = selectedCount,
                    maxCount = maxCount,
                    frameWidth = frameWidth,
                    frameHeight = frameHeight,
                    frameCorner = frameCorner,
                    buildRes = buildRes,
                    addIconSize = addIconSize,
                    addTextFontSize = addTextFontSize,
                    toolIconSize = toolIconSize,
                    onRequestCollapse = { expanded = false },
                    onAddMoreClick = onAddMoreClick,
                    onAddAudioClick = onAddAudioClick,
                )
            } else {
                // 同样使用图片（无阴影/无白边）
                Image(
                    painter = painterResource(buildRes),
                    contentDescription = GoodmanApplication.encryptContentDes(),
                    modifier = Modifier.size(frameWidth, frameHeight),
                    contentScale = ContentScale.FillBounds,
                )
            }
        } else {
            // Panel layer, declared first so the cover layer draws above it. In the density-2
            // example its offset runs from 290px down to 0 as it opens.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .size(width = frameWidth, height = panelHeightDp)
                    .graphicsLayer { translationY = panelTranslationValue }
            ) {
                // The collapse callback only clears expanded; it does not call onClick, unlike the
                // cover tap.
                AddImageExpandedPanel(
                    modifier = Modifier.fillMaxSize(),
                    selectedCount = selectedCount,
                    maxCount = maxCount,
                    frameWidth = frameWidth,
                    frameHeight = frameHeight,
                    frameCorner = frameCorner,
                    buildRes = buildRes,
                    addIconSize = addIconSize,
                    addTextFontSize = addTextFontSize,
                    toolIconSize = toolIconSize,
                    onRequestCollapse = { expanded = false },
                    onAddMoreClick = onAddMoreClick,
                    onAddAudioClick = onAddAudioClick,
                )
            }

            // Cover layer whose offset is the panel's minus one frame height. At density 2 it
            // rests at 0 over the slot when collapsed and at −290px, just above the slot, when
            // expanded. At the midpoint the panel is at 145px and the cover at −145px, so their
            // edges stay touching throughout.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxSize()
                    .graphicsLayer { translationY = panelTranslationValue - panelHeightPx }
            ) {
                // FillBounds stretches the drawable to exactly 217×145dp, ignoring its aspect
                // ratio.
                Image(
                    painter = painterResource(buildRes),
                    contentDescription = GoodmanApplication.encryptContentDes(),
                    modifier = Modifier
                        .fillMaxSize()
                        .clickable(enabled = enabled) {
                            // The state flip is requested before the caller is notified, and the
                            // same order holds when closing.
                            expanded = !expanded
                            onClick()
                        },
                    contentScale = ContentScale.FillBounds,
                )
            }
        }
    }
}

/**
 * Lays out the panel content at fixed dp offsets measured from the frame's top-left corner.
 * Collapse is requested only from the left hot zone; the add chip and the audio box call their own
 * callbacks and keep the panel open.
 */
@Composable
private fun AddImageExpandedPanel(
    modifier: Modifier,
    selectedCount: Int,
    maxCount: Int,
    frameWidth: Dp,
    frameHeight: Dp,
    frameCorner: Dp,
    buildRes: Int,
    addIconSize: Dp,
    addTextFontSize: TextUnit,
    toolIconSize: Dp,
    onRequestCollapse: () -> Unit,
    onAddMoreClick: () -> Unit,
    onAddAudioClick: () -> Unit,
) {
    // 外框/背景由 overlay 图像提供，这里只画内部内容
    Box(modifier = modifier) {
        // 内容区域容器（避免使用 Canvas，直接用 Box 定位）
        val innerTop = 24.dp
        // 145 − 24 − 35 = 86dp, the height shared by the dashed centre line and the left hot zone.
        // The hot zone's clickable area ends up at x 15..108.5dp and y 79..110dp: top padding 34
        // plus 45, height 86 − 10 − 45 = 31, and width half of 217 minus 15.
        val innerHeight = frameHeight - innerTop - 35.dp
        // The top divider's offset below innerTop, placing it 33dp from the frame's top.
        val dividerYTopWithin = 9.dp
        val dividerYBottomFromEnd = 36.dp

        // 中线（贯穿）：虚线效果通过 PathEffect 实现
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = innerTop)
                .size(width = 1.dp, height = innerHeight)
                .drawBehind {
                    // Stroke and dash lengths are converted inside the draw scope so they follow
                    // the device density: 6dp drawn, then 4dp gap, repeating.
                    val stroke = 1.dp.toPx()
                    // Runs along x = 0 of the 1dp-wide box from its top to its full 86dp height.
                    drawLine(
                        color = Color.Gray.copy(alpha = 0.35f),
                        start = Offset(0f, 0f),
                        end = Offset(0f, size.height),
                        strokeWidth = stroke,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(6.dp.toPx(), 4.dp.toPx()), 0f),
                    )
                }
        )

        // 左侧热区：点此收起
        // 额外约束：顶部分割线之上 10dp 的区域不让点击触发（否则会误收起）
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = innerTop + 10.dp)
                .fillMaxWidth(0.5f)
                .height(innerHeight - 10.dp)
                .padding(start = 15.dp, top = 45.dp)
                .clickable(onClick = onRequestCollapse)
        )

        // 左侧：添加按钮（90x112 x lt(15,69) + title(54,99)）
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = 15.dp, top = 57.dp)
                .width(90.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The chip spans y 57..132dp and x 15..105dp. It is declared after the hot zone, so it
            // sits above it and takes taps where the two overlap.
            Chip(
                modifier = Modifier
                    .size(width = 90.dp, height = 75.dp),
                bgRes = buildRes,
                onClick = onAddMoreClick,
            ) {
                // Centres the icon and label within the chip's 90×75dp area.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(horizontal = 0.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                    verticalArrangement = Arrangement.Center,
                ) {
                    // Sized by addIconSize, 25dp.
                    AppIcon.Add(
                        modifier = Modifier.size(addIconSize),
                    )

                    // The label comes from StringCipher.decrypt at each composition and uses
                    // addTextFontSize, 12sp.
                    AppText(
                        text = StringCipher.decrypt("", ""),
                        fontSize = addTextFontSize,
                    )
                }
            }
            // Adds a 4dp gap between the chip's bottom at 132dp and the title below it.
            Spacer(modifier = Modifier.height(4.dp))
            // “添加” 的 title（参考 Penpot：Base Size 11 / Regular / swatch38）
            AppText(
                text = StringCipher.decrypt("", ""),
                fontSize = 11.sp,
                color = AppColors.getSwatch38(),
            )
        }

        // 右侧：音频（22x22 @ (413,523) -> inner left/top）
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(end = 15.dp, top = 67.dp)
                .size(toolIconSize)
                .clickable(onClick = onAddAudioClick)
        ) {
            // The clickable sits on the 22dp box around this icon, so the tap target is that box,
            // 15dp from the right and 67dp from the top. The −5dp offset moves only where the icon
            // draws, not where taps land.
            AppIcon.Audio(
                modifier = Modifier
                    .size(32.dp)
                    .offset((-5).dp, (-5).dp),
            )
        }

        // 顶部分割线（@(20,157) -> inner (296,9)）：居中；横向渐隐
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = innerTop + dividerYTopWithin)
                .width(177.dp)
                .height(1.dp)
                .background(
                    brush = Brush.horizontalGradient(
                        colorStops = *arrayOf(
                            0.0f to Color.Transparent,
                            0.06f to Color.Gray.copy(alpha = 0.12f),
                            0.94f to Color.Gray.copy(alpha = 0.12f),
                            1.0f to Color.Transparent,
                        )
                    )
                )
        )


        // 底部分割线（@(35,86) H scaled=35）：左右留边距；不与渐变框冲突（更细+更淡）
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 36.dp)
                .fillMaxWidth()
                .height(0.6.dp)
                .padding(horizontal = 32.dp)
                .background(color = Color.Gray.copy(alpha = 0.10f))
        )

        // 底部文案：x=69..206,y=86..95（相对 inner 顶部 24 => 62..71；但 frame-height 是 107，inner height=83）
        // 这里用 inner 底部约束
        AppText(
            text = StringCipher.decrypt("", ""),
            fontSize = 11.sp,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 13.dp)
                .fillMaxWidth(),
            textAlign = TextAlign.Center,
        )
    }
}

/**
 * Stacks a stretched background image under the given content inside one clickable box. Taps on
 * the image, or on content that doesn't handle clicks itself, reach onClick. The image has no
 * content description.
 */
@Composable
private fun Chip(
    modifier: Modifier,
    bgRes: Int,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(modifier = modifier.clickable(onClick = onClick)) {
        // FillBounds stretches the drawable to the chip's size without keeping its aspect ratio,
        // for example to 90×75dp for the add chip.
        Image(
            painter = painterResource(id = bgRes),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds,
        )

        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 0.dp, vertical = 0.dp)
        ) {
            // Declared after the image, so it draws on top of it.
            content()
        }
    }
}
/**
 * Holds no state. It shows nothing unless showSheet is true; otherwise it shows a full-width
 * button inset 58dp on each side and a small note beneath it, spaced 12dp apart.
 */
@Composable
fun DeleteConfirmButton(
    showSheet: Boolean,
    modifier: Modifier = Modifier,
    deleteCount: Int = 0,
    enabled: Boolean,
    onDeleteClick: () -> Unit,
) {
    // A false showSheet emits nothing, so the button takes no space in the layout.
    if (showSheet) {
        // The caller's modifier sizes this column; both children are centred in it.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 删除按钮
            FilledTonalButton(
                onClick = onDeleteClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 58.dp),
                enabled = enabled,
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = AppColors.getSwatch25(),
                    contentColor = Color.Black,
                    disabledContainerColor = AppColors.getSwatch24(),
                    disabledContentColor = AppColors.getSwatch32(),
                ),
                contentPadding = PaddingValues(vertical = 10.dp),
            ) {
                // 删除文字，数量不为 0 时附带数量
                Text(
                    text = StringCipher.decrypt("", ""),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                )
                // The 3dp gap is added even when no count follows it.
                HorizontalSpacer(3.dp)

                // Any non-zero count is shown, negative ones included; a count of 10 renders as
                // "(10)".
                if (deleteCount != 0) {
                    Text(
                        text = "($deleteCount)",
                        fontSize = 14.sp,
                    )
                }
            }

            // 注释文本
            Text(
                text = StringCipher.decrypt("", ""),
                fontSize = 11.sp,
                color = AppColors.getSwatch32(),
            )
        }
    }
}

// --- Previews ---

@Preview

@Composable
fun DeleteConfirmButtonPreview() {
    // Previews the visible, enabled state with a count of 10 on a 120dp swatch30 strip.
    DeleteConfirmButton(
        showSheet = true,
        modifier = Modifier
            .fillMaxWidth()
            .background(AppColors.getSwatch30())
            .height(120.dp),
        deleteCount = 10,
        enabled = true,
        onDeleteClick = {}
    )
}
