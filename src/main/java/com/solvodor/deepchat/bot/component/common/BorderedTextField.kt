/*
 * Provides a rounded, bordered text input for Compose, plus a small vertical spacer helper and a
 * design-time preview. BorderedTextField keeps no text state of its own: the caller passes the
 * TextFieldValue in and must pass each onValueChange result back, or typing will not show. The
 * outer Box draws the background and border, and the inner BasicTextField hands its decoration to
 * TextFieldHintDecorator.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher

import theme.AppColors

/**
 * Adds empty space of the given height and no width, used to separate stacked items.
 */
@Composable
internal fun VerticalSpacer(height: Dp) = Spacer(Modifier.height(height))

/**
 * Shows VipButton in the IDE preview with fixed sample inputs: VIP enabled, 10 coins, and an empty
 * click handler.
 */
@Preview
@Composable
fun TitleButtonPreview() {
    VipButton(
        title = StringCipher.decrypt("", ""), modifier = Modifier.background(AppColors.swatch24),
        isEnableVip = true, consumeCoins = 10, enabled = true, onClick = {})
}

/**
 * 支持多行、提示文字、内边距对齐的输入框
 */
@Composable
fun BorderedTextField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    hint: String = StringCipher.decrypt("", ""),
    textStyle: TextStyle = TextStyle(color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Medium, lineBreak = LineBreak.Paragraph),
    contentAlignment: Alignment = Alignment.TopStart,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    shape: RoundedCornerShape = RoundedCornerShape(10.dp),
    singleLine: Boolean = false,//单行
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The caller's modifier runs first, so its size limits the box being drawn. Background and
    // border come before padding, so the padding insets the text inside the border. With the
    // defaults, text sits 12dp in from the box's edge.
    Box(
        modifier = modifier
            .background(AppColors.swatch26, shape = shape)
            .border(1.dp, AppColors.swatch27, shape)
            .padding(contentPadding),
        contentAlignment = contentAlignment
    ) {
        // fillMaxWidth makes the field span the padded box even when contentAlignment is not
        // start-aligned. The same textStyle goes to the decorator, so the hint matches the typed
        // text. The white cursor matches the default white text.
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle,

            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            cursorBrush = SolidColor(Color.White),
            decorationBox = { innerTextField ->
                TextFieldHintDecorator(value, hint, textStyle, innerTextField)
            }
        )
    }
}
