/*
 * Records a table declaration. header builds one TableRow into lastCell, and body builds a
 * TableBuilder into lastRow, both seeded with cellAlignment. Calling either again replaces the
 * earlier result instead of adding to it.
 */
package table

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

class TableRecorder(
    val cellAlignment: Alignment = Alignment.CenterStart
) : TableHeaderScope {
    var lastCell: TableRow? = null
    var lastRow: TableBuilder? = null

    override fun header(
        modifier: Modifier,
        alignment: Alignment?,
        content: TableCellScope.() -> Unit
    ) {
        val row = TableRow(modifier, alignment, cellAlignment)
        row.content()
        lastCell = row
    }

    override fun body(
        content: TableRowScope.() -> Unit
    ) {
        val row = TableBuilder(cellAlignment)
        row.content()
        lastRow = row
    }
}
