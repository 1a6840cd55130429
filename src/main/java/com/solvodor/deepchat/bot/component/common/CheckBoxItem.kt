/*
 * Composables for a row made of an icon checkbox and a text label, plus previews of that row and
 * of StarredTitleRow. CheckBoxItem holds no state: checked and onCheckedChange go straight to
 * IconCheckBox, so the icon changes only when the caller updates checked. Text taps are a
 * separate, optional channel through onTextClick.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

import theme.AppColors

/**
 * Black background with 8dp between the two StarredTitleRow variants.
 */
@Preview
@Composable
fun PreviewTitledColumn() {
    Column(
        modifier = Modifier
            .background(Color.Black),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // without subtitle
        StarredTitleRow(
            title = StringCipher.decrypt("", "")
        )
        // with subtitle
        StarredTitleRow(
            title = StringCipher.decrypt("", ""),
            subTitle = StringCipher.decrypt("", "")
        )
    }
}

/**
 * Text taps go only to onTextClick and never to onCheckedChange here; with onTextClick null the
 * text is not clickable at all. The defaults are an 18dp icon, the circle selected and unselected
 * drawables, and 11sp text in labelTextColor.
 */
@Composable
fun CheckBoxItem(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    checkBoxSize: Dp = 18.dp,
    style: TextStyle = TextStyle(color = AppColors.labelTextColor(), fontSize = 11.sp),
    checkedIconRes: Int = R.drawable.ic_circle_selected1,
    uncheckedIconRes: Int = R.drawable.ic_circle_unselected1,
    onTextClick: (() -> Unit)? = null
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // Icon size and both drawables are passed through unchanged, so callers can swap the look
        // without touching this row.
        IconCheckBox(
            checked = checked,
            onCheckedChange = onCheckedChange,
            checkBoxSize = checkBoxSize,
            checkedIconRes = checkedIconRes,
            uncheckedIconRes = uncheckedIconRes
        )

        // Text is clickable without ripple only when a click handler is given
        val textClick = if (onTextClick != null) {
            // composed lets the interaction source be remembered for each use of the modifier.
            // With indication set to null, the text shows no ripple when tapped.
            Modifier.composed {
                clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = onTextClick
                )
            }
        } else Modifier

        Text(
            text = text,
            style = style,
            modifier = textClick
        )
        // The 8dp gap comes after the text, not between icon and text; the row adds no gap between
        // those two.
        HorizontalSpacer(8.dp)
    }
}

@Preview
@Composable
fun PreviewCheckBoxItem() {
    // Shows the checked state with a no-op callback, so taps in the preview change nothing.
    CheckBoxItem(
        checked = true,
        onCheckedChange = {},
        text = StringCipher.decrypt("", "")
    )
}
