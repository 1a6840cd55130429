/*
 * Draws a Markdown thematic break as a full-width horizontal line whose color and thickness come
 * from the current typography style.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.ThematicBreak
import markdown.currentTypographyStyle
import app.markdown.widget.HorizontalLine

@Composable
fun BreakLine(node: ThematicBreak, modifier: Modifier = Modifier) {
    val typographyStyle = currentTypographyStyle()
    val lineColor = typographyStyle.breakLineColor
    val thickness = typographyStyle.breakLineHeight
    // The caller's modifier comes first, then the style's thickness sets the line's height.
    val sized = modifier
        .height(thickness)

    HorizontalLine(
        color = lineColor,
        modifier = sized.fillMaxWidth()
    )
}
