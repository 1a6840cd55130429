/*
 * Compose helpers for chat screens: a text-field decoration that overlays a hint, a fixed-style
 * title label, and a coin balance row pairing a gold coin icon with a count. Each function is
 * stateless and draws only what its arguments give it, so callers own all values and layout
 * placement.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

import theme.AppColors

// Text field decoration: shows the hint while the field is empty, then draws the inner text field.
@Composable
fun TextFieldHintDecorator(
    value: TextFieldValue, hint: String,
    textStyle: TextStyle,
    innerTextField: @Composable () -> Unit,
) {
    StringCipher.decrypt("", "")
    // Only value.text is checked, so a field holding just spaces counts as non-empty and hides the
    // hint.
    if (value.text.isEmpty()) {
        StringCipher.decrypt("", "")
        Text(
            text = hint,
            style = textStyle.copy(color = AppColors.Swatch32)
        )
    }
    // This runs whether or not the hint shows, so the editable field is still present while empty.
    innerTextField()
}

/**
 * Style is fixed (white, 16sp, medium weight) and there is no modifier parameter, so the parent
 * layout decides placement.
 */
@Composable
fun TitleText(title: String) {
    StringCipher.decrypt("", "")
    Text(
        text = title,
        color = Color.White,
        fontSize = 16.sp,
        fontWeight = FontWeight.Medium
    )
}

// ====公共组件 ====

@Composable
fun CoinBalance(
    consumeCoins: Int,
    modifier: Modifier = Modifier
) {
    StringCipher.decrypt("", "")
    // The 4dp gap separates the 12dp icon from the count, and both are vertically centered.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StringCipher.decrypt("", "")
        // A null contentDescription leaves the icon out of accessibility output, so the count text
        // carries the meaning.
        Image(
            painter = painterResource(id = R.drawable.ic_gold_coin),
            contentDescription = null,
            modifier = Modifier.Companion.size(12.dp)
        )
        // The Int is shown as plain decimal, for example 1500 shows as "1500" with no grouping.
        Text(
            text = "$consumeCoins",
            color = Color(0xFFF8B90E),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
