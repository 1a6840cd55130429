/*
 * Draws two stateless, Compose-based toggles whose state is owned by the caller: a two-segment
 * switch and an icon checkbox. In the switch, ToggleSwitch paints the track, BoxWithConstraints
 * supplies the measured width, and ToggleSwitchLayout animates a highlight under two equal-width
 * icon buttons that report false or true. IconCheckBox reads the haptic service once, turns off
 * the ripple, and hands everything to a Button whose click plays feedback and reports the inverted
 * value. Neither control changes on its own; it redraws only when the caller feeds the new checked
 * value back in.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.composeunstyled.Button
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

import theme.AppColors

/**
 * 自定义开关组件
 *
 * @param checked 是否选中
 * @param onCheckedChange 选中状态改变回调
 * @param modifier 样式自定义
 */
@Composable
fun ToggleSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // 开关背景
    Surface(
        modifier = modifier,
        color = AppColors.swatch24,
    ) {
        // The track colour comes from this Surface, and the modifier passed in sets the overall
        // size and shape.
        ToggleSwitchContent(checked, onCheckedChange)
    }
}

@Composable
private fun ToggleSwitchContent(checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    BoxWithConstraints {
        // The scope is passed on so the layout can read maxWidth, which it needs to size the
        // highlight.
        ToggleSwitchLayout(checked, onCheckedChange, this)
    }
}

@Composable
private fun BoxWithConstraintsScope.ToggleSwitchLayout(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    scope: BoxWithConstraintsScope
) {
    val paddings = 6.dp
    // The highlight is sized to one half of the width because each of the two buttons below has
    // weight 1f and so also takes half.
    val thumbSize = scope.maxWidth / 2  // 选中背景标尺

    // The Spacer is declared before the buttons, so it is drawn underneath them and acts as a
    // sliding background.
    Box(contentAlignment = Alignment.TopStart) {
        // 动画：背景移动
        val offsetX by animateDpAsState(
            targetValue = if (checked) thumbSize else 0.dp,
            animationSpec = spring(dampingRatio = 0.75f, stiffness = 200f),
            label = StringCipher.decrypt("", "")
        )
        // 选中背景
        Spacer(
            modifier = Modifier
                .offset(x = offsetX)
                .width(thumbSize - paddings)
                .fillMaxHeight()
                .padding(vertical = 4.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(AppColors.swatch30)
        )
        // 按钮图标，删除波纹效果
        CompositionLocalProvider(LocalRippleConfiguration provides null) {
            // A null ripple configuration stops the IconButtons from showing a press ripple, so
            // the sliding highlight is the only visual response.
            ToggleSwitchButtons(onCheckedChange, checked)
        }
    }
}

@Composable
private fun ToggleSwitchButtons(onCheckedChange: (Boolean) -> Unit, checked: Boolean) {
    // Unchecked selects the left half and checked selects the right half, matching the highlight
    // offset of 0 or thumbSize.
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top // 内容往上挪动
    ) {
        // 左边预览按钮
        IconButton(
            onClick = { notifyUnchecked(onCheckedChange) },
            modifier = Modifier.weight(1f),
        ) {
            // Tapping the side that is already selected still calls the callback, with the value
            // the caller already has.
            PreviewIcon(checked)
        }
        // 右边原文按钮
        IconButton(
            onClick = { notifyChecked(onCheckedChange) },
            modifier = Modifier.weight(1f),
        ) {
            SourceIcon(checked)
        }
    }
}

/**
 * The left (preview) button always reports false, whatever the current state.
 */
private fun notifyUnchecked(onCheckedChange: (Boolean) -> Unit) = onCheckedChange(false)

@Composable
private fun PreviewIcon(checked: Boolean) {
    // The icon is fully opaque while its side is selected (unchecked) and at half alpha otherwise.
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_markdown_preview),
        contentDescription =
            StringCipher.decrypt("", ""),
        modifier = Modifier.size(24.dp),
        tint = Color.White.copy(alpha = if (checked) 0.5f else 1f)
    )
}

/**
 * The right (source) button always reports true.
 */
private fun notifyChecked(onCheckedChange: (Boolean) -> Unit) = onCheckedChange(true)

@Composable
private fun SourceIcon(checked: Boolean) {
    // The alpha here is the inverse of PreviewIcon, so exactly one icon is at full opacity at any
    // time.
    Icon(
        imageVector = ImageVector.vectorResource(id = R.drawable.ic_markdown_source),
        contentDescription =
            StringCipher.decrypt("", ""),
        modifier = Modifier.size(24.dp),
        tint = Color.White.copy(alpha = if (checked) 1f else 0.5f)
    )
}

@Preview
@Composable
private fun ToggleSwitchPreview() {
    // This local state stands in for the caller's state and closes the loop that ToggleSwitch
    // needs in order to move.
    var isSourceView by remember { mutableStateOf(false) }

    // 开关组件
    ToggleSwitch(
        checked = isSourceView,
        onCheckedChange = { isSourceView = it },
        modifier = Modifier
            .width(120.dp)
            .height(48.dp)
            // rounded corners
            .clip(RoundedCornerShape(10))
    )
}

/**
 * 复选框组件
 *
 * @param checked 是否选中
 * @param onCheckedChange 选中状态改变回调
 * @param modifier 样式自定义
 * @param checkBoxSize 复选框大小
 * @param checkedIconRes 选中图标
 * @param uncheckedIconRes 未选中图标
 */
@Composable
fun IconCheckBox(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
    checkBoxSize: Dp = 18.dp,
    checkedIconRes: Int = R.drawable.ic_circle_selected1,
    uncheckedIconRes: Int = R.drawable.ic_circle_unselected1,
) {
    // The haptic service is read during composition, because composition locals cannot be read
    // inside the click lambda.
    val haptics = LocalHapticFeedback.current
    // 删除点击波纹效果
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // All parameters pass through unchanged; only the haptic service and the removed ripple
        // are added at this level.
        IconCheckBoxContent(
            haptics,
            checked,
            onCheckedChange,
            modifier,
            checkedIconRes,
            uncheckedIconRes,
            checkBoxSize
        )
    }
}

@Composable
private fun IconCheckBoxContent(
    haptics: HapticFeedback,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier,
    checkedIconRes: Int,
    uncheckedIconRes: Int,
    checkBoxSize: Dp
) {
    // With 8dp of padding on each side, the default 18dp icon gives a tap target of about 34dp.
    Button(
        onClick = { onCheckBoxToggle(haptics, checked, onCheckedChange) }, // 点击切换
        modifier = modifier,
        contentPadding = PaddingValues(8.dp),
    ) {
        // 选中状态：根据checked状态选择图标
        CheckBoxIcon(checked, checkedIconRes, uncheckedIconRes, checkBoxSize)
    }
}

/**
 * The feedback type is chosen from the state before the tap: if checked is true, the tap turns it
 * off, so ToggleOff plays.
 */
private fun onCheckBoxToggle(
    haptics: HapticFeedback,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // 添加触觉反馈
    val feedbackType = if (checked) HapticFeedbackType.ToggleOff else HapticFeedbackType.ToggleOn
    // Feedback plays before the callback, so it fires even if the caller ignores the new value.
    haptics.performHapticFeedback(feedbackType)

    // 切换状态
    onCheckedChange(!checked)
}

@Composable
private fun RowScope.CheckBoxIcon(
    checked: Boolean,
    checkedIconRes: Int,
    uncheckedIconRes: Int,
    checkBoxSize: Dp
) {
    // The image and its description both follow the checked state passed in, so the icon can only
    // change after the caller updates that state.
    Image(
        painter = painterResource(id = if (checked) checkedIconRes else uncheckedIconRes),
        contentDescription =
            if (checked) StringCipher.decrypt("", "")
            else StringCipher.decrypt("", ""),
        modifier = Modifier.size(checkBoxSize)
    )
}

@Preview
@Composable
private fun IconCheckBoxPreview() {
    // The preview starts checked, so it first shows the selected icon.
    var checked by remember { mutableStateOf(true) }

    // 使用示例
    IconCheckBox(
        checked = checked,
        onCheckedChange = { checked = it }
    )
}
