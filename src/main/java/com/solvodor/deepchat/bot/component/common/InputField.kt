/*
 * A styled text input built on BasicTextField. The caller owns the text through value and
 * onValueChange, and the field shows a hint instead of text while it is empty. The outer box draws
 * the rounded background and border and applies contentPadding inside them, so text never touches
 * the border. Keyboard type, IME action (Next by default) and keyboardActions are passed straight
 * through.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors

/**
 * singleLine is false by default, so the field can grow onto more lines. The default hint comes
 * from StringCipher.decrypt at each composition.
 */
@Composable
fun InputField(
    value: String,
    modifier: Modifier = Modifier,
    onValueChange: (String) -> Unit,
    hint: String = StringCipher.decrypt(
        "",
        ""
    ),
    textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium,
        lineBreak = LineBreak.Paragraph
    ),
    contentAlignment: Alignment = Alignment.TopStart,
    contentPadding: PaddingValues = PaddingValues(12.dp),
    shape: RoundedCornerShape = RoundedCornerShape(10.dp),
    singleLine: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    imeAction: ImeAction = ImeAction.Next,
    keyboardActions: KeyboardActions = KeyboardActions.Default
) {
    // The cursor is white no matter which textStyle colour the caller passes.
    val cursorColor = Color.White

    // Modifier order matters here: background and border use the outer size before padding is
    // applied, so the default 12dp padding lies inside the 1dp border.
    Box(    // 外部容器
        modifier = modifier
            .background(AppColors.swatch26, shape)  // 背景
            .border(1.dp, AppColors.swatch27, shape)    // 边框
            .padding(contentPadding),   // 内边距
        contentAlignment = contentAlignment // 对齐方式
    ) {

        // Typed text appears on screen only when the caller passes the new string back through
        // value.
        BasicTextField( // 输入组件
            value = value,
            onValueChange = onValueChange,  // 输入值发生改变
            modifier = Modifier.fillMaxWidth(), // 撑满父容器
            textStyle = textStyle,  // 文本样式
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType, imeAction = imeAction),  // 键盘选项
            keyboardActions = keyboardActions, // 键盘"下一步"回调
            singleLine = singleLine,    // 是否单行
            cursorBrush = SolidColor(cursorColor),  // 光标颜色
            decorationBox = { innerTextField ->
                // innerTextField为BasicTextField 自身的内容
                renderPlaceholderDecoration(value, hint, textStyle, innerTextField)
            }
        )
    }
}

/**
 * The hint reuses the caller's textStyle and swaps only the colour to swatch32, so its size,
 * weight and line breaking match the typed text.
 */
@Composable
// 提示文本
private fun renderPlaceholderDecoration(value: String, hint: String, textStyle: TextStyle, innerTextField: @Composable (() -> Unit)) {
    // The hint shows only for a truly empty string; a value of only spaces hides it.
    if (value.isEmpty()) {
        Text(
            text = hint,    // 提示文本
            style = textStyle.copy(color = AppColors.swatch32)   //hint样式
        )
    }
    // Always composed, even while the value is empty, so the cursor and input stay active while
    // the hint shows.
    innerTextField()    // 显示用户输入
}

@Preview
@Composable
fun InputFieldPreview3(){
    val value = StringCipher.decrypt(
        "",
        ""
    )
    InputField(
        value = value,
        onValueChange = { },
        hint = StringCipher.decrypt(
            "",
            ""
        )
    )
}
