/*
 * Draws a horizontal rule: the composable gives its Canvas scope to drawHorizontalLine, which
 * sizes the stroke from the canvas.
 */
package app.markdown.widget

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope

@Composable
fun HorizontalLine(color: Color, modifier: Modifier = Modifier) {
    Canvas(modifier = modifier) {
        drawHorizontalLine(color, this)
    }
}

// Draws a line through the vertical centre, as thick as the canvas is high.
fun drawHorizontalLine(color: Color, canvas: DrawScope) {
    val width = canvas.size.width
    val height = canvas.size.height
    // Round caps extend half the stroke past each end, so a height of 4 draws from -2 to width+2,
    // past the canvas edges.
    canvas.drawLine(
        color = color,
        start = Offset(0f, height / 2),
        end = Offset(width, height / 2),
        strokeWidth = height ,
        cap = StrokeCap.Round,
    )
}
