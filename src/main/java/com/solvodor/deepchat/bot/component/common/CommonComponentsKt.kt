/*
 * Builds a controlled text field whose counter and paste and clear buttons sit over its
 * bottom-right corner. The field keeps no text state of its own. Every edit goes back through the
 * caller's onValueChange, so the caller must store that value and pass it in again. Typed input
 * passes through limitValueLength with maxLength. Pasting is handed to LoginGatedPasteDialog with
 * the same callback and limit. A preview function renders CoinBalance for the IDE.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors

/**
 * Renders CoinBalance with 100 coins in the IDE preview; it does not show ClearableTextField.
 */
@Composable
@Preview
fun InputFieldPreview() {
    CoinBalance(consumeCoins = 100)
}

/**
 * The default hint is read with stringResource, so this default resolves only inside composition.
 * maxLength defaults to 300 characters and is used by both the typing path and the paste path.
 */
@Composable
fun ClearableTextField(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    onClearValueClick: () -> Unit = {},
    hint: String = stringResource(R.string.input_hint1),
    textStyle: TextStyle = TextStyle(
        color = Color.White,
        fontSize = 12.sp
    ),
    contentPadding: PaddingValues = PaddingValues(12.dp),
    singleLine: Boolean = false,
    keyboardType: KeyboardType = KeyboardType.Unspecified,
    imeAction: ImeAction = ImeAction.Done,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    maxLength: Int = 300,
) {
    // Captured here because the click lambda below runs outside composition, where LocalContext
    // cannot be read.
    val context = LocalContext.current
    Box(
        modifier = modifier,
    ) {
        // Padding resolves start and end with a fixed LayoutDirection.Ltr, so they map to left and
        // right whatever the real layout direction is. The extra 30.dp at the bottom keeps text
        // clear of the overlaid row below. decorateTextField draws the hint around innerTextField.
        BasicTextField(
            value = value,
            onValueChange = { limitValueLength(maxLength, onValueChange, it) },
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = contentPadding.calculateStartPadding(LayoutDirection.Ltr),
                    top = contentPadding.calculateTopPadding(),
                    end = contentPadding.calculateEndPadding(LayoutDirection.Ltr),
                    bottom = contentPadding.calculateBottomPadding() + 30.dp,
                ),
            textStyle = textStyle,
            keyboardOptions = KeyboardOptions(
                keyboardType = keyboardType,
                imeAction = imeAction,
            ),
            keyboardActions = keyboardActions,
            singleLine = singleLine,
            cursorBrush = SolidColor(AppColors.swatch25),
            decorationBox = { innerTextField ->
                decorateTextField(
                    value = value,
                    hint = hint,
                    textStyle = textStyle,
                    innerTextField = innerTextField
                )
            }
        )

        // Aligned to the Box's bottom-end, so it overlays the text field instead of being laid out
        // after it. Its padding applies inside the fixed 36.dp height.
        Row(
            modifier = Modifier
                .height(36.dp)
                .align(Alignment.BottomEnd)
                .padding(
                    end = 12.dp,
                    bottom = 8.dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // The count is built from value.text.length, not from maxLength. For example, 42 typed
            // characters with the default limit show 42 in swatch25, then the decoded separator,
            // then 300 in swatch32.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(color = AppColors.swatch25)
                    ) {
                        append(value.text.length.toString())
                    }
                    // This separator between the count and the limit comes from
                    // StringCipher.decode.
                    append(StringCipher.decode("", ""))
                    append(maxLength.toString())
                },
                color = AppColors.swatch32,
                fontSize = 12.sp,
            )

            // Paste button: the icon, a spacer and a label share one click target.
            Row(
                // Click without ripple indication
                modifier = Modifier
                    .composed {
                        // composed lets remember run once per modifier instance during
                        // composition, so each button keeps its own MutableInteractionSource.
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            // The call builds a callable and invokes it at once on every click.
                            // checkRapid and requireLogin are passed through unchanged. The
                            // current value, the caller's onValueChange and maxLength are handed
                            // over, rather than routing the paste through limitValueLength here.
                            LoginGatedPasteDialog(
                                checkRapid = true,
                                requireLogin = true,
                                context = context,
                                value = value,
                                onValueChange = onValueChange,
                                maxLength = maxLength,
                            )()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_paste),
                    contentDescription = null,
                )
                HorizontalSpacer(width = 4.dp)
                // Label text comes from StringCipher.decode.
                Text(
                    text = StringCipher.decode("", ""),
                    color = Color.White,
                    fontSize = 12.sp,
                )
            }

            // Clear button: it only calls onClearValueClick. Because the default is a no-op, the
            // text empties only if the caller resets the value it passes in.
            Row(
                modifier = Modifier
                    .composed {
                        clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = null,
                        ) {
                            onClearValueClick()
                        }
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_clear),
                    contentDescription = null,
                )
                HorizontalSpacer(width = 4.dp)
                // Label text comes from StringCipher.decode and is drawn in a fixed color instead
                // of a theme swatch.
                Text(
                    text = StringCipher.decode("", ""),
                    color = Color(0xFFFF5B4C),
                    fontSize = 12.sp,
                )
            }
        }
    }
}
