/*
 * Collects body rows. Each row call builds a TableRow that inherits the table's default alignment,
 * fills it through the content lambda, then appends it to rows.
 */
package table

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class TableBuilder(
    val tableDefaultAlignment: Alignment
) : TableRowScope {
    val rows = mutableListOf<TableRow>()

    override fun row(
        modifier: Modifier,
        alignment: Alignment?,
        content: TableCellScope.() -> Unit
    ) {
        val row = TableRow(modifier, alignment, tableDefaultAlignment)
        row.content()
        rows.add(row)
    }
}
