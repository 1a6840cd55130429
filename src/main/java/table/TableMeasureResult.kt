/*
 * Carries a table's measured layout: per-column widths, per-row heights, nested per-row cell lists
 * with nullable entries, and the overall totals.
 */
package table

import androidx.compose.ui.layout.Placeable

data class TableMeasureResult(
    val allRows: List<TableRow>,
    val columnCount: Int,
    val columnWidths: List<Int>,
    val rowHeights: List<Int>,
    val cellPlaceableMap: List<List<Placeable?>>,
    val cellData: List<List<TableCell2?>>,
    val totalWidth: Int,
    val totalHeight: Int,
    val borderWidth: Int = 0,
    val borderHeight: Int = 0,
)
