package table

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valnorix.compose.markdown.widget.table.TableDslMarker

/**
 * Adds cells to a table row. A null alignment falls back to the row's, then the table's.
 */
@TableDslMarker
interface TableCellScope {
    fun cell(
        modifier: Modifier = Modifier,
        cellBackground: Modifier = Modifier,
        alignment: Alignment? = null,
        content: @Composable () -> Unit
    )
}
