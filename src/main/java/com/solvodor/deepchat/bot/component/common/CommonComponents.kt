/*
 * Provides shared Compose helpers for text fields and a dashed divider line. limitValueLength
 * filters edits by length before handing them to a caller's callback, and decorateTextField layers
 * a hint under the inner field while the text is empty. DashedDivider sizes a full-width canvas to
 * the stroke thickness and hands its DrawScope to drawDashedLine, which converts Dp sizes to
 * pixels there. A preview renders ClearableTextField with an empty value and a string-resource
 * hint.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.solvodor.deepchat.bot.R
import theme.AppColors

// Forwards the new value only while its text stays within maxLength
fun limitValueLength(
    maxLength: Int,
    onValueChange: (TextFieldValue) -> Unit,
    value: TextFieldValue,
) {
    // An over-long edit is dropped whole rather than truncated: with maxLength 10, pasting text
    // that makes 11 characters leaves the field at its previous value.
    if (value.text.length <= maxLength) {
        onValueChange(value)
    }
}

@Composable
fun decorateTextField(
    value: TextFieldValue,
    hint: String,
    textStyle: TextStyle,
    innerTextField: @Composable () -> Unit,
) {
    // Typing any character hides the hint.
    if (value.text.isEmpty()) {
        Text(
            text = hint,
            style = textStyle.copy(color = AppColors.swatch32),
        )
    }
    // The inner field is always drawn, and drawn after the hint so it sits on top of it.
    innerTextField()
}

@Composable
fun DashedDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = ProgressDefaults.outlineWidth,
    color: Color = ProgressDefaults.outlineColor(),
    dashLength: Dp = ProgressDefaults.leadingPadding,
    gapLength: Dp = ProgressDefaults.trailingPadding,
    cap: StrokeCap = StrokeCap.Butt,
    alpha: Float = 1.0f,
) {
    // The canvas height equals the stroke thickness, so the line exactly fills it vertically.
    androidx.compose.foundation.Canvas(
        modifier = modifier.fillMaxWidth()
            .height(thickness),
    ) {
        drawDashedLine(
            dashLength = dashLength,
            gapLength = gapLength,
            thickness = thickness,
            color = color,
            cap = cap,
            alpha = alpha,
            canvas = this,
        )
    }
}

private fun drawDashedLine(
    dashLength: Dp,
    gapLength: Dp,
    thickness: Dp,
    color: Color,
    cap: StrokeCap,
    alpha: Float,
    canvas: DrawScope,
) {
    with(canvas) {
        // With dash 4dp and gap 2dp at density 2, the intervals are 8px and 4px, repeating every
        // 12px, and phase 0 starts with a dash at the left edge.
        val pathEffect = PathEffect.dashPathEffect(
            intervals = floatArrayOf(
                dashLength.toPx(),
                gapLength.toPx(),
            ),
            phase = 0f,
        )

        // 绘制水平虚线
        val centerY = thickness.toPx() / 2
        // Thickness 1dp at density 2 gives a 2px stroke centred at y = 1px, spanning the canvas
        // height from 0 to 2px.
        canvas.drawLine(
            color = color,
            start = Offset(0f, centerY),
            end = Offset(canvas.size.width, centerY),
            strokeWidth = thickness.toPx(),
            cap = cap,
            pathEffect = pathEffect,
            alpha = alpha,
        )
    }
}

@Preview
@Composable
fun InputFieldPreview2() {
    // An empty value makes the preview show the hint.
    val value = TextFieldValue("")
    val hint = stringResource(R.string.input_hint1)
    ClearableTextField(
        value = value,
        modifier = Modifier
            .height(140.dp)
            .fillMaxWidth()
            .background(AppColors.swatch24),
        onValueChange = {},
        onClearValueClick = {},
        hint = hint,
    )
}
