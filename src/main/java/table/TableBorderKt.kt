/*
 * Draws the separator lines between table cells on a Compose canvas and reports how many pixels
 * those separators occupy. TableBorderCanvas fills its parent and passes the draw scope to
 * drawTableBorder, which draws horizontal lines, vertical lines, both or nothing according to the
 * border mode. Line positions are built from the given pixel sizes of each row or column plus the
 * stroke width. getColumnBorderWidth and getRowBorderWidth report that stroke width as whole
 * pixels for exactly the modes that draw lines in that direction.
 */
package table

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.Density

import com.valnorix.compose.markdown.widget.table.TableBorderMode

/**
 * 绘制表格边框
 * @param border 边框配置
 * @param columnWidths 列宽数组（像素）
 * @param rowHeights 行高数组（像素）
 * @param density 密度
 */
@Composable
internal fun TableBorderCanvas(
    border: TableBorder,
    columnWidths: List<Int>,
    rowHeights: List<Int>,
    density: Density
) {
    // fillMaxSize makes the draw size the available area, so lines span its full width and height.
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawTableBorder(
            border = border,
            columnWidths = columnWidths,
            rowHeights = rowHeights,
            density = density
        )
    }
}

/**
 * 绘制表格边框（主函数）
 */
private fun DrawScope.drawTableBorder(
    border: TableBorder,
    columnWidths: List<Int>,
    rowHeights: List<Int>,
    density: Density
) {
    when (border.mode) {
        TableBorderMode.NONE -> {
            // 不绘制边框
        }
        TableBorderMode.HORIZONTAL -> {
            // Lines run across the whole canvas width, not a sum of column widths.
            drawHorizontalLines(border, rowHeights, density, size.width)
        }
        TableBorderMode.VERTICAL -> {
            drawVerticalLines(border, columnWidths, density, size.height)
        }
        TableBorderMode.ALL -> {
            drawAllBorders(
                border = border,
                columnWidths = columnWidths,
                rowHeights = rowHeights,
                density = density,
                width = size.width,
                height = size.height
            )
        }
    }
}

/**
 * 计算列间垂直边框宽度（像素）
 * @param border 边框配置
 * @param density 密度
 * @return 列间垂直边框宽度（像素），如果不渲染边框则返回 0
 */
internal fun getColumnBorderWidth(border: TableBorder, density: Density): Int {
    return when (border.mode) {
        TableBorderMode.NONE, TableBorderMode.HORIZONTAL -> 0
        // toInt drops the fraction, so 0.5.dp at density 3 gives 1.5px drawn but 1 reported.
        TableBorderMode.VERTICAL, TableBorderMode.ALL -> with(density) { border.width.toPx().toInt() }
    }
}

/**
 * 计算行间水平边框高度（像素）
 * @param border 边框配置
 * @param density 密度
 * @return 行间水平边框高度（像素），如果不渲染边框则返回 0
 */
internal fun getRowBorderWidth(border: TableBorder, density: Density): Int {
    return when (border.mode) {
        TableBorderMode.NONE, TableBorderMode.VERTICAL -> 0
        TableBorderMode.HORIZONTAL, TableBorderMode.ALL -> with(density) { border.width.toPx().toInt() }
    }
}

/**
 * 绘制完整表格边框
 */
private fun DrawScope.drawAllBorders(
    border: TableBorder,
    columnWidths: List<Int>,
    rowHeights: List<Int>,
    density: Density,
    width: Float,
    height: Float
) {
    // Vertical lines are drawn after horizontal ones, so they paint over them where they cross.
    drawHorizontalLines(border, rowHeights, density, width)
    drawVerticalLines(border, columnWidths, density, height)
}

/**
 * 绘制水平线（行边框）
 */
private fun DrawScope.drawHorizontalLines(
    border: TableBorder,
    rowHeights: List<Int>,
    density: Density,
    width: Float
) {
    val borderWidthPx = with(density) { border.width.toPx() }
    var y = 0f
    
    // 在行与行之间绘制水平线
    for (i in 0 until rowHeights.size - 1) {
        // Centre the stroke in the gap after row i; with heights 40, 30, 50 and a 2px stroke,
        // lines fall at y=41 and y=73.
        y += rowHeights[i] + borderWidthPx / 2
        drawLine(
            brush = border.brush,
            start = Offset(0f, y),
            end = Offset(width, y),
            strokeWidth = borderWidthPx
        )
        // Step past the second half of the stroke so the next row starts after the gap.
        y += borderWidthPx / 2
    }
}

/**
 * 绘制垂直线（列边框）
 */
private fun DrawScope.drawVerticalLines(
    border: TableBorder,
    columnWidths: List<Int>,
    density: Density,
    height: Float
) {
    val borderWidthPx = with(density) { border.width.toPx() }
    var x = 0f
    
    // 在列与列之间绘制垂直线
    for (i in 0 until columnWidths.size - 1) {
        x += columnWidths[i] + borderWidthPx / 2
        drawLine(
            brush = border.brush,
            start = Offset(x, 0f),
            end = Offset(x, height),
            strokeWidth = borderWidthPx
        )
        x += borderWidthPx / 2
    }
}
