/*
 * Draws a Markdown block quote as a row with two parts: a narrow colored bar on the left and a
 * tinted, padded column on the right. The column renders each child block in order. Both parts
 * take their colors from the current typography style. Their rounded corners sit on the outer
 * sides only, so the bar and column join along a straight edge.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.vladsch.flexmark.ast.BlockQuote
import markdown.currentTypographyStyle

@Composable
fun MarkdownBlockQuote(modifier: Modifier, node: BlockQuote) {
    val typographyStyle = currentTypographyStyle()
    val cornerSize = 8f
    val padding = 8f
    // IntrinsicSize.Max makes the row as tall as its content, which gives the bar's fillMaxHeight
    // a bounded height to match.
    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Max),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Left border
        val width = 4.dp
        val color = typographyStyle.blockQuoteBorderColor
        // This local modifier shadows the parameter, so the caller's modifier applies only to the
        // outer row.
        val modifier =
            Modifier
                .width(width)
                .fillMaxHeight()
                .background(color, RoundedCornerShape(topStart = cornerSize.dp, bottomStart = cornerSize.dp))
                .padding(vertical = padding.dp)

        Box(modifier = modifier)
        // Quote content
        Column(
            modifier = Modifier
                .weight(1f)
                .background(
                    color = typographyStyle.blockQuoteBackgroundColor,
                    shape = RoundedCornerShape(topEnd = cornerSize.dp, bottomEnd = cornerSize.dp)
                ).padding(12.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            var child = node.firstChild
            while (child != null) {
                // Each child is passed to renderBlock with a plain Modifier, in document order.
                renderBlock(child, Modifier)
                child = child.next
            }
        }
    }
}
