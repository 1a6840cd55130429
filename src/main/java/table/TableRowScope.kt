/*
 * Each row call adds one body row whose cells come from its TableCellScope lambda.
 */
package table

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valnorix.compose.markdown.widget.table.TableDslMarker

/**
 * Adds body rows to a table.
 */
@TableDslMarker
interface TableRowScope {
    fun row(
        modifier: Modifier = Modifier,
        alignment: Alignment? = null,
        content: TableCellScope.() -> Unit
    )
}
