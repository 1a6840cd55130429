/*
 * Collects the cells of one row as the cell scope, storing each one as a TableCell2 in call order.
 */
package table

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class TableRow(
    val modifier: Modifier = Modifier,
    val rowAlignment: Alignment? = null,
    // 兜底对齐
    val tableDefaultAlignment: Alignment = Alignment.CenterStart,
) : TableCellScope {
    val cells = mutableListOf<TableCell2>()

    /**
     * Define a cell in the current row.
     */
    override fun cell(
        modifier: Modifier,
        cellBackground: Modifier,
        alignment: Alignment?,
        content: @Composable () -> Unit
    ) {
        cells.add(
            TableCell2(
                modifier = modifier,
                background = cellBackground,
                alignment = alignment ?: rowAlignment ?: tableDefaultAlignment,
                content = content
            )
        )
    }
}
