/*
 * Describes a table border as a mode, a brush and a stroke width, with a gray solid brush and 1.dp
 * as the defaults.
 */
package table

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valnorix.compose.markdown.widget.table.TableBorderMode

data class TableBorder(
    val mode: TableBorderMode,
    val brush: Brush = SolidColor(Color.Gray),
    val width: Dp = 1.dp
) {
    companion object {
        /**
         * Unlike the constructor, which requires a mode, both factories default the mode to NONE.
         */
        fun createWithBrush(
            mode: TableBorderMode = TableBorderMode.NONE,
            brush: Brush, width: Dp = 1.dp
        ): TableBorder {
            return TableBorder(mode, brush, width)
        }

        fun createWithColor(
            mode: TableBorderMode = TableBorderMode.NONE,
            color: Color = Color.Gray, width: Dp = 1.dp
        ): TableBorder {
            // Wraps the single color in a SolidColor brush.
            return TableBorder(mode, SolidColor(color), width)
        }
    }
}
