/*
 * Lays out a table of composable cells: a recorder collects rows from the builder lambda, then a
 * SubcomposeLayout measures each cell in its own subcomposition slot and places it. Measuring
 * comes first: column widths are either left to the incoming constraints (-1) or split from
 * weights, each row takes its tallest cell's height and each column its widest cell's width, and
 * the total is clamped to the maximum constraints. Placing then walks rows top to bottom, adding
 * an optional row background, each cell's background and aligned content, and finally one border
 * canvas over the whole table.
 */
package table

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density

import com.valnorix.compose.markdown.widget.table.TableBorderMode

/**
 * Fixed slot id, so the border canvas reuses the same subcomposition on every measure pass.
 */
private const val BORDER_SLOT = "border"

@Composable
fun Table(
    modifier: Modifier = Modifier,
    paddingValues: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.CenterStart,
    tableBorder: TableBorder = TableBorder(TableBorderMode.NONE),
    shape: Shape? = null,
    columnWeights: List<Float>? = null,
    content: TableHeaderScope.() -> Unit
) {
    // The recorder is rebuilt and the builder lambda rerun on each composition, so the rows always
    // match the latest content.
    val recorder = TableRecorder(contentAlignment)
    recorder.content()

    // Read here because the measure block needs it for px-to-dp conversion when sizing background
    // boxes.
    val density = LocalDensity.current

    // The clip is appended after the caller's modifier, so it applies inside any size or padding
    // the caller set.
    val clipModifier = shape?.let { modifier.clip(it) } ?: modifier
    SubcomposeLayout(
        clipModifier
    ) { constraints ->
        measureTableLayout(
            recorder,
            paddingValues,
            density,
            constraints,
            tableBorder,
            columnWeights
        )
    }
}

/**
 * The list holds recorder.lastCell first, when present, followed by every entry of lastRow.rows;
 * either part is skipped when null.
 */
private val TableRecorder.allRows
    get() = buildList {
        lastCell?.let { add(it) }
        lastRow?.let { addAll(it.rows) }
    }

private fun buildTableLayout(
    scope: SubcomposeMeasureScope,
    recorder: TableRecorder,
    paddingValues: PaddingValues,
    density: Density,
    constraints: Constraints,
    tableBorder: TableBorder,
    columnWeights: List<Float>?,
): TableMeasureResult? {
    val rows = recorder.allRows
    // The widest row sets the column count; shorter rows leave trailing slots null in the grids
    // below.
    val columnCount = rows.maxOfOrNull { it.cells.size } ?: 0
    if (columnCount == 0 || rows.isEmpty()) return null

    val columnWidth = resolveColumnWidths(
        columnWeights, columnCount, constraints, tableBorder, density
    )
    // These start at zero and grow to the largest measured cell width per column and height per
    // row.
    val columnWidths = MutableList(columnCount) { 0 }
    val rowHeights = MutableList(rows.size) { 0 }
    val cellPlaceableMap = MutableList(rows.size) { MutableList<Placeable?>(columnCount) { null } }
    val cellData = MutableList(rows.size) { MutableList<TableCell2?>(columnCount) { null } }

    val columnBorderWidth = getColumnBorderWidth(tableBorder, density)
    val rowBorderWidth = getRowBorderWidth(tableBorder, density)

    measureRowsAndColumns(
        scope, rows, columnCount, columnWidth, paddingValues, constraints,
        columnWidths, rowHeights, cellPlaceableMap, cellData
    )

    // Borders only sit between columns and rows, hence count - 1. Example: widths 100 and 150 with
    // a 2px border give 252 before clamping.
    val (totalWidth, totalHeight) = constrainedSize(
        constraints,
        columnWidths.sum() + (columnCount - 1) * columnBorderWidth,
        rowHeights.sum() + (rows.size - 1) * rowBorderWidth
    )

    return TableMeasureResult(
        rows,
        columnCount,
        columnWidths,
        rowHeights,
        cellPlaceableMap,
        cellData,
        totalWidth,
        totalHeight,
        columnBorderWidth,
        rowBorderWidth
    )
}

/**
 * Only the maximum is applied; a total smaller than minWidth or minHeight is returned unchanged.
 * Example: maxWidth 300 and total 350 give 300.
 */
private fun constrainedSize(
    constraints: Constraints, totalWidth: Int, totalHeight: Int
): Pair<Int, Int> {
    val finalWidth = if (constraints.hasBoundedWidth) minOf(constraints.maxWidth, totalWidth) else totalWidth
    val finalHeight = if (constraints.hasBoundedHeight) minOf(constraints.maxHeight, totalHeight) else totalHeight
    return Pair(finalWidth, finalHeight)
}

/**
 * Only the nine standard Alignment constants are matched; any other alignment falls back to the
 * top-left corner of the cell. Example: cell width 100, content width 60 and a centered alignment
 * give offsetX + 20. Content wider than the cell gets a negative shift.
 */
private fun alignedOffset(
    alignment: Alignment,
    pw: Int, ph: Int, cw: Int, ch: Int,
    offsetX: Int, offsetY: Int
): Pair<Int, Int> {
    val left = alignment == Alignment.TopStart || alignment == Alignment.CenterStart || alignment == Alignment.BottomStart
    val centerH = alignment == Alignment.TopCenter || alignment == Alignment.Center || alignment == Alignment.BottomCenter
    val right = alignment == Alignment.TopEnd || alignment == Alignment.CenterEnd || alignment == Alignment.BottomEnd
    val top = alignment == Alignment.TopStart || alignment == Alignment.TopCenter || alignment == Alignment.TopEnd
    val centerV = alignment == Alignment.CenterStart || alignment == Alignment.Center || alignment == Alignment.CenterEnd
    val bottom = alignment == Alignment.BottomStart || alignment == Alignment.BottomCenter || alignment == Alignment.BottomEnd

    val x = when {
        left -> offsetX
        centerH -> offsetX + ((cw - pw) / 2)
        right -> offsetX + (cw - pw)
        else -> offsetX
    }
    val y = when {
        top -> offsetY
        centerV -> offsetY + ((ch - ph) / 2)
        bottom -> offsetY + (ch - ph)
        else -> offsetY
    }
    return Pair(x, y)
}

private fun distributeWidths(
    rawWeights: List<Float>,
    columnCount: Int,
    constraints: Constraints,
    tableBorder: TableBorder,
    density: Density
): List<Int> {
    // Extra weights are dropped and missing ones filled with 1f. Example: weights [2f] for 3
    // columns become [2, 1, 1].
    val weights = rawWeights
        .take(columnCount)
        .let { list ->
            if (list.size < columnCount) list + List(columnCount - list.size) { 1f } else list
        }

    val totalWeight = weights.sum()
    // Example: maxWidth 420, a 10px column border and 3 columns leave 400, so [2, 1, 1] yields
    // 200, 100 and 100.
    val availableWidth = constraints.maxWidth - getColumnBorderWidth(tableBorder, density) * (columnCount - 1)

    val widths = MutableList(columnCount) { 0 }
    if (totalWeight == 0f) {
        // With all weights zero the space is split evenly; integer division can leave a few pixels
        // unused.
        widths.fill(availableWidth / columnCount)
    } else {
        for (i in 0 until columnCount) {
            // toInt truncates, so the widths may sum to slightly less than availableWidth.
            widths[i] = (availableWidth * (weights[i] / totalWeight)).toInt()
        }
    }
    return widths
}

private fun resolveColumnWidths(
    columnWeights: List<Float>?,
    columnCount: Int,
    constraints: Constraints,
    tableBorder: TableBorder,
    density: Density
): List<Int> {
    // -1 means the column is measured with the incoming constraints
    return if (columnWeights.isNullOrEmpty()) {
        MutableList(columnCount) { -1 }
    } else {
        distributeWidths(columnWeights, columnCount, constraints, tableBorder, density)
    }
}

private fun SubcomposeMeasureScope.measureTableLayout(
    recorder: TableRecorder,
    paddingValues: PaddingValues,
    density: Density,
    constraints: Constraints,
    tableBorder: TableBorder,
    columnWeights: List<Float>? = null
): MeasureResult {
    val buildResult = buildTableLayout(
        this, recorder, paddingValues, density, constraints, tableBorder, columnWeights
    )
    // A null build result, meaning no cells, produces an empty 0x0 layout.
    return layoutTable(this, buildResult, tableBorder, density)
}

private fun layoutTable(
    scope: SubcomposeMeasureScope,
    buildResult: TableMeasureResult?,
    tableBorder: TableBorder,
    density: Density
) = if(buildResult == null) {
    scope.layout(0,0){}
}else{
    val result = buildResult!!
    val columnBorderWidth = result.borderWidth
    val rowBorderWidth = result.borderHeight

    scope.layout(result.totalWidth, result.totalHeight) {
        // y is the top of the current row; it advances by the row height plus one row border per
        // row.
        var y = 0
        result.allRows.forEachIndexed { rowIndex, row ->
            if(y < result.totalHeight) {
                val rowY = result.rowHeights[rowIndex]

                // Placed before the cells so the cell content draws above the row background.
                placeRowBackground(
                    scope,
                    rowIndex,
                    row,
                    result.totalWidth,
                    rowY,
                    y,
                    density
                )
                placeCells(scope, result, rowIndex, y, columnBorderWidth, density)

                y += rowY + rowBorderWidth
            }
        }
        // Placed last so the border canvas draws over every row and cell.
        placeTableBorders(scope, tableBorder, result, density)
    }
}

private fun Placeable.PlacementScope.placeTableBorders(
    scope: SubcomposeMeasureScope,
    tableBorder: TableBorder,
    result: TableMeasureResult,
    density: Density
) {
    if (tableBorder.mode != TableBorderMode.NONE) {
        // Measured with fixed constraints equal to the table size, so the canvas covers the whole
        // table from 0,0.
        scope.subcompose(BORDER_SLOT) {
            TableBorderCanvas(
                border = tableBorder,
                columnWidths = result.columnWidths,
                rowHeights = result.rowHeights,
                density = density,
            )
        }[0].measure(Constraints.fixed(result.totalWidth, result.totalHeight)).place(0, 0)
    }
}

private fun Placeable.PlacementScope.placeRowBackground(
    scope: SubcomposeMeasureScope,
    rowIndex: Int,
    row: TableRow,
    totalWidth: Int,
    rowHeight: Int,
    y: Int,
    density: Density,
){
    // Rows whose modifier is the plain Modifier get no background slot.
    if (row.modifier != Modifier) {
        // One slot per row index keeps each row background in its own subcomposition.
        scope.subcompose("bg_$rowIndex") {
            Box(
                modifier = row.modifier.size(totalWidth.pxToDp(density), rowHeight.pxToDp(density))
            )
        }[0].measure(Constraints.fixed(totalWidth, rowHeight)).place(0, y)
    }
}

private fun Placeable.PlacementScope.placeCells(
    scope: SubcomposeMeasureScope,
    result: TableMeasureResult,
    rowIndex: Int,
    y: Int,
    columnBorderWidth: Int,
    density: Density
) {
    // lastX is the left edge of the current column; it advances even for empty cells so later
    // columns stay aligned.
    var lastX = 0
    for (colIndex in 0 until result.columnCount) {
        // Columns starting at or past the clamped width are not placed.
        if (lastX >= result.totalWidth) break
        val placeable = result.cellPlaceableMap[rowIndex][colIndex]
        val cell = result.cellData[rowIndex][colIndex]
        if (placeable != null && cell != null) {
            val columnWidth = result.columnWidths[colIndex]
            val rowHeight = result.rowHeights[rowIndex]

            // The background fills the full column width and row height, while the content below
            // is aligned inside that box.
            placeCellBackground(
                scope,
                rowIndex,
                colIndex,
                cell,
                columnWidth,
                rowHeight,
                lastX,
                y,
                density
            )

            val (finalX, finalY) = alignedOffset(
                cell.alignment,
                placeable.width,
                placeable.height,
                columnWidth,
                rowHeight,
                lastX,
                y
            )

            placeable.place(finalX, finalY)
        }

        lastX += result.columnWidths[colIndex] + columnBorderWidth
    }
}

private fun Placeable.PlacementScope.placeCellBackground(
    scope: SubcomposeMeasureScope,
    rowIndex: Int,
    colIndex: Int,
    cell: TableCell2,
    columnWidth: Int,
    rowHeight: Int,
    lastX: Int,
    y: Int,
    density: Density
){
    // A null background and the plain Modifier are both treated as no background.
    if(cell.background != null && cell.background != Modifier){
        scope.subcompose("cell_bg_${rowIndex}_$colIndex") {
            Box(
                modifier = cell.background.size(
                    columnWidth.pxToDp(density),
                    rowHeight.pxToDp(density)
                )
            )
        }[0].measure(Constraints.fixed(columnWidth, rowHeight)).place(lastX,y)
    }
}

/**
 * Converts a pixel count to Dp with the given density.
 */
private fun Int.pxToDp(density: Density) = with(density) { this@pxToDp.toDp() }

private fun measureRowsAndColumns(
    scope: SubcomposeMeasureScope,
    rows: List<TableRow>,
    columnCount: Int,
    columnWidths: List<Int>,
    paddingValues: PaddingValues,
    constraints: Constraints,
    columnWidthResult: MutableList<Int>,
    rowHeightResult: MutableList<Int>,
    cellPlaceableResult: MutableList<MutableList<Placeable?>>,
    cellDataResult: MutableList<MutableList<TableCell2?>>
) {
    for ((rowIndex, row) in rows.withIndex()) {
        for ((colIndex, cell) in row.cells.withIndex()) {
            if (colIndex >= columnCount) break
            // Every cell is measured before any placement, because row heights and column widths
            // depend on all cells.
            measureCell(
                scope = scope,
                rowIndex = rowIndex,
                colIndex = colIndex,
                cell = cell,
                columnWidths = columnWidths,
                paddingValues = paddingValues,
                constraints = constraints,
                columnWidthResult = columnWidthResult,
                rowHeightResult = rowHeightResult,
                cellPlaceableResult = cellPlaceableResult,
                cellDataResult = cellDataResult
            )
        }
    }
}

private fun measureCell(
    scope: SubcomposeMeasureScope,
    rowIndex: Int,
    colIndex: Int,
    cell: TableCell2,
    columnWidths: List<Int>,
    paddingValues: PaddingValues,
    constraints: Constraints,
    columnWidthResult: MutableList<Int>,
    rowHeightResult: MutableList<Int>,
    cellPlaceableResult: MutableList<MutableList<Placeable?>>,
    cellDataResult: MutableList<MutableList<TableCell2?>>
) {
    // A weighted width fixes the cell width exactly, leaving the height unbounded; -1 passes the
    // table's own constraints through.
    val cellConstraints = if (columnWidths[colIndex] != -1) {
        Constraints.fixedWidth(columnWidths[colIndex])
    } else constraints

    // The key is unique per cell position; [0] takes the single CellBox emitted in that slot.
    val container = scope.subcompose("cell_${rowIndex}_${colIndex}") {
        CellBox(paddingValues, cell.modifier, cell.alignment, cell.content)
    }[0]
    val placeable = container.measure(cellConstraints)

    cellPlaceableResult[rowIndex][colIndex] = placeable
    cellDataResult[rowIndex][colIndex] = cell
    // Row height becomes the tallest cell and column width the widest cell. Example: cells 80 and
    // 120 wide in one column give 120.
    rowHeightResult[rowIndex] = maxOf(rowHeightResult[rowIndex], placeable.height)
    columnWidthResult[colIndex] = maxOf(columnWidthResult[colIndex], placeable.width)
}

@Composable
private fun CellBox(
    paddingValues: PaddingValues,
    modifier: Modifier = Modifier,
    contentAlignment: Alignment = Alignment.CenterStart,
    content: @Composable () -> Unit
) {
    // The padding comes after the cell modifier, so anything that modifier draws, such as a
    // background, also spans the padding area, and the measured size includes the padding.
    Box(
        modifier = modifier.padding(paddingValues),
        contentAlignment = contentAlignment,
        content = { content() }
    )
}
