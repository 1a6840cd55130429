package com.valnorix.compose.markdown.render

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import q9.u0_2
import app.markdown.TypographyStyleProvider
import widget.horizontalLine

@Composable
fun BreakLine(node: u0_2, modifier: Modifier = Modifier) {
    val typographyStyle = TypographyStyleProvider.currentTypographyStyle()
    val lineColor = typographyStyle.breakLineColor
    val thickness = typographyStyle.breakLineHeight
    // The caller's modifier comes first, then the style's breakLineHeight sets the line's
    // thickness, and the line spans the full width.
    val sized = modifier
        .height(thickness)

    horizontalLine(
        color = lineColor,
        modifier = sized.fillMaxWidth()
    )
}
