/*
 * Measures a string with the given color and font size and paints the measured layout onto a
 * canvas that fills the space the modifier gives the box.
 */
package app.text

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.drawText
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

@Composable
fun DrawText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Black,
    fontSize: TextUnit = 16.sp,
) {
    // The measurer is remembered across recompositions, but measure below runs again each time the
    // box content recomposes.
    val textMeasure = rememberTextMeasurer()
    BoxWithConstraints(modifier) {
        val style = TextStyle(color = color, fontSize = fontSize)
        // Measured with the measurer's default constraints, not the box's max width or height.
        val result = textMeasure.measure(text, style)
        Canvas(Modifier.fillMaxSize()) {
            drawText(result)
        }
    }
}
