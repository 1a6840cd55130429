// Stand-in for Compose Unstyled's Text (com.composeunstyled, not served): BasicText with the size, colour and weight given.
package com.composeunstyled

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
) {
    BasicText(text = text, modifier = modifier, style = TextStyle(color = color, fontSize = fontSize, fontWeight = fontWeight))
}
