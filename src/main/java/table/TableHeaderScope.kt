package table

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.valnorix.compose.markdown.widget.table.TableDslMarker

/**
 * Top-level table scope: one header row and a body of rows.
 */
@TableDslMarker
interface TableHeaderScope {
    fun header(
        modifier: Modifier = Modifier,
        alignment: Alignment? = null,
        content: TableCellScope.() -> Unit
    )

    fun body(content: TableRowScope.() -> Unit)
}
