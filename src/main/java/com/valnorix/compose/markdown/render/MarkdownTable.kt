/*
 * Renders a parsed flexmark table block as a bordered Compose table with a copy action above it.
 * MarkdownTable first flattens the block's head and body rows into lists of cells. It then hands
 * the first row to the header scope of Table and the rest to the body scope, and each cell draws
 * its text through MarkdownText with its column's alignment. Layout depends on the first row's
 * cell count: up to two columns share the width by equal weights, while wider tables get bounded
 * cell widths inside a horizontal scroll. The copy action puts both a plain-text and an HTML form
 * of the same table on the clipboard.
 */
package com.valnorix.compose.markdown.render

import android.content.ClipData
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.vladsch.flexmark.html.HtmlRenderer
import markdown.currentHtmlRenderer
import markdown.currentTypographyStyle
import com.valnorix.compose.markdown.widget.table.TableBorderMode
import com.vladsch.flexmark.ext.tables.TableCell
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import table.Table
import table.TableBorder
import table.TableCellScope
import table.TableHeaderScope
import table.TableRowScope
import com.vladsch.flexmark.ext.tables.TableBody
import com.vladsch.flexmark.ext.tables.TableHead
import com.vladsch.flexmark.ext.tables.TableBlock
import com.vladsch.flexmark.ext.tables.TableRow

/**
 * Draws nothing when the block yields no rows or its first row has no cells. Otherwise the first
 * row becomes the header, and the column count and every width decision come from that row alone,
 * so later rows with a different cell count still render their own cells.
 */
@Composable
fun MarkdownTable(tableBlock: TableBlock, modifier: Modifier = Modifier) {
    val rows = collectRows(tableBlock)
    val columnCount = rows.firstOrNull()?.size ?: 0
    if (columnCount == 0 || rows.isEmpty()) return
    val scheme = currentTypographyStyle()
    val colorBorder = scheme.borderColor
    // Two or fewer columns get equal weights, so two columns each take half the width. The value
    // is null otherwise, which leaves widths to the cell modifiers.
    val columnWeight = if (columnCount <= 2) List(columnCount) { 1f } else null
    // Clipping with the same 8dp shape as the border keeps the title and cell backgrounds inside
    // the rounded corners.
    val tableModifier = modifier
        .wrapContentSize()
        .clip(RoundedCornerShape(8.dp))
        .border(
            width = 1.dp,
            color = colorBorder,
            shape = RoundedCornerShape(8.dp)
        )
    Column(
        modifier = tableModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TableTitle(
            tableBlock, rows, Modifier.fillMaxWidth()
        )
        // A 1dp rule in the border colour separates the title bar from the table.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .background(colorBorder)
        )
        // Cell widths derive from the available width; tables with more than two columns scroll horizontally
        BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
            // The box fills the width, so minWidth is the available width when that width is
            // bounded. A third of it minus 1dp becomes each cell's minimum width in wide tables;
            // for example, 360dp gives 119dp.
            val cellModifier = cellModifier(
                modifier = Modifier,
                columnCount = columnCount,
                dpForColumnMaxSize = (minWidth / 3 - 1.dp).value
            )
            val horizontalScrollState = rememberScrollState()
            Box(
                modifier = horizontalScrollIfWide(
                    modifier = Modifier.fillMaxWidth(),
                    columnCount = columnCount,
                    horizontalScrollState = horizontalScrollState
                ),
                contentAlignment = Alignment.TopStart
            ) {
                Table(
                    modifier = fillWidthIfNarrow(
                        modifier = Modifier,
                        columnCount = columnCount
                    ),
                    paddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
                    contentAlignment = Alignment.TopStart,
                    tableBorder = TableBorder.createWithColor(
                        TableBorderMode.ALL,
                        colorBorder,
                        1.dp
                    ),
                    columnWeights = columnWeight,
                    content = {
                        tableHeader(
                            scope = this,
                            row = rows.first(),
                            modifier = cellModifier,
                            color = scheme.headerBackgroundColor
                        )
                        if (rows.size > 1) {
                            // The body is emitted only when rows exist past the header, and the
                            // sublist starts at index 1, so four rows give body rows 1 to 3.
                            tableBody(
                                scope = this,
                                rows = rows.subList(1, rows.size),
                                modifier = cellModifier,
                                color = scheme.rowBackgroundColor
                            )
                        }
                    }
                )
            }
        }
    }
}

/**
 * Only tables of up to two columns stretch to the full width. Wider ones take the width their
 * cells give them.
 */
private fun fillWidthIfNarrow(modifier: Modifier, columnCount: Int): Modifier {
    return when {
        columnCount <= 2 -> modifier.fillMaxWidth()
        else -> modifier
    }
}

/**
 * In narrow tables each cell fills the space its weighted column gives it. In wider tables each
 * cell fills its row height and takes its content width, clamped between dpForColumnMaxSize and
 * 167dp.
 */
private fun cellModifier(
    modifier: Modifier,
    columnCount: Int,
    dpForColumnMaxSize: Float
): Modifier {
    return when {
        columnCount <= 2 -> modifier.fillMaxSize()
        else -> modifier
            .fillMaxHeight()
            .wrapContentWidth()
            .widthIn(
                min = dpForColumnMaxSize.dp,
                max = 167.dp
            )
    }
}

/**
 * Scrolling is added only for more than two columns, the same threshold at which cells stop using
 * weights.
 */
private fun horizontalScrollIfWide(
    modifier: Modifier,
    columnCount: Int,
    horizontalScrollState: ScrollState
): Modifier {
    return when {
        columnCount <= 2 -> modifier
        else -> modifier.horizontalScroll(horizontalScrollState)
    }
}

/**
 * Puts the header background on the row, while each cell of the first row gets the shared cell
 * modifier.
 */
private fun tableHeader(
    scope: TableHeaderScope,
    row: List<TableCell>,
    modifier: Modifier,
    color: Color
) {
    scope.header(
        modifier = Modifier.background(color),
        content = {
            Cells(
                cellScope = this,
                cells = row,
                modifier = modifier
            )
        },
    )
}

/**
 * CENTER maps to Center and RIGHT to End. Any other value, null included, maps to Start.
 */
private fun TableCell.Alignment?.toTextAlign(): TextAlign {
    return when (this) {
        TableCell.Alignment.CENTER -> TextAlign.Center
        TableCell.Alignment.RIGHT -> TextAlign.End
        else -> TextAlign.Start
    }
}

/**
 * Opens the body scope once and writes all remaining rows into it through that scope's row
 * receiver.
 */
private fun tableBody(
    scope: TableHeaderScope,
    rows: List<List<TableCell>>,
    modifier: Modifier,
    color: Color
) {
    scope.body {
        writeBodyRows(
            rowScope = this,
            rows = rows,
            modifier = modifier,
            color = color
        )
    }
}

/**
 * Emits one row per list, in order, each with the body background and with cells using the same
 * modifier as the header cells.
 */
private fun writeBodyRows(
    rowScope: TableRowScope,
    rows: List<List<TableCell>>,
    modifier: Modifier,
    color: Color
) {
    rows.forEach { row ->
        rowScope.row(
            modifier = Modifier.background(color),
            content = {
                Cells(
                    cellScope = this,
                    cells = row,
                    modifier = modifier
                )
            }
        )
    }
}


/**
 * Content stays pinned to the top edge and is placed horizontally by the column alignment, with
 * the same fallback to start as toTextAlign.
 */
private fun TableCell.Alignment?.toAlignment(): Alignment {
    return when (this) {
        TableCell.Alignment.CENTER -> Alignment.TopCenter
        TableCell.Alignment.RIGHT -> Alignment.TopEnd
        else -> Alignment.TopStart
    }
}

private fun tableToText(rows: List<List<TableCell>>): String {
    return buildTableText(rows)
}
/**
 * Joins each row's trimmed cell texts with three spaces, one line per row, then trims the whole
 * result. For example, rows a,b and 1,2 give the lines "a   b" and "1   2", and the final trim
 * drops the last newline.
 */
private fun buildTableText(rows: List<List<TableCell>>): String {
    val builder = StringBuilder()
    for (row in rows) {
        builder.append(
            row.joinToString("   ") { it.cellText() }
        )
        builder.append("\n")
    }
    return builder.toString().trim()
}

private fun TableCell.cellText(): CharSequence {
    return this.text.toString().trim()
}

/**
 * Walks the row's children through their next links and keeps TableCell nodes in source order,
 * skipping any other node. A row without cells yields an empty list.
 */
private fun collectCells(row: TableRow): List<TableCell> = buildList {
    var child = row.firstChild
    while (child != null) {
        if (child is TableCell) {
            add(child)
        }
        child = child.next
    }
}

/**
 * Takes rows from head and body sections in document order and skips any other child of the block.
 * A head with several rows therefore gives several leading rows, and MarkdownTable treats only the
 * first of them as the header.
 */
private fun collectRows(tableBlock: TableBlock): List<List<TableCell>> = buildList {
    var child = tableBlock.firstChild
    while (child != null) {
        if (child is TableHead || child is TableBody) {
            var rowNode = child.firstChild
            while (rowNode != null) {
                if (rowNode is TableRow) {
                    add(collectCells(rowNode))
                }
                rowNode = rowNode.next
            }
        }
        child = child.next
    }
}

/**
 * The clipboard, renderer and coroutine scope are read here during composition because copyTable
 * runs later from the click handler, which cannot read composition locals.
 */
@Composable
private fun TableTitle(
    tableBlock: TableBlock,
    rows: List<List<TableCell>>,
    modifier: Modifier = Modifier
) {

    val clipboard = LocalClipboard.current
    val scheme = currentTypographyStyle()
    val htmlRenderer = currentHtmlRenderer()
    val scope = rememberCoroutineScope()
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(scheme.titleBackgroundColor)
            .padding(horizontal = 12.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = "Copy table",
            modifier = Modifier
                .clickable(
                    onClick = {
                        copyTable(
                            scope = scope,
                            rows = rows,
                            htmlRenderer = htmlRenderer,
                            tableBlock = tableBlock,
                            clipboard = clipboard,
                        )
                    }
                ),
            style = scheme.titleTextStyle
        )
    }
}

/**
 * Launches a coroutine because setClipEntry suspends. The clip pairs the space-separated plain
 * text with the renderer's HTML for the same block, so a paste target can take whichever form it
 * accepts.
 */
private fun copyTable(
    scope: CoroutineScope,
    rows: List<List<TableCell>>,
    htmlRenderer: HtmlRenderer,
    tableBlock: TableBlock,
    clipboard: Clipboard,
) {
    scope.launch {
        val clipData = ClipData.newHtmlText(
            "",
            tableToText(rows),
            htmlRenderer.render(tableBlock),
        )
        val clipEntry = clipData.toClipEntry()
        clipboard.setClipEntry(clipEntry)
    }
}

/**
 * Emits one cell per TableCell, in order. Each cell's column alignment sets both the cell's box
 * alignment and MarkdownText's text alignment, so a right-aligned column keeps its content and
 * wrapped lines at the end edge.
 */
private fun Cells(
    cellScope: TableCellScope,
    cells: List<TableCell>,
    modifier: Modifier
) {
    cells.forEach { cell ->
        cellScope.cell(
            modifier = modifier,
            alignment = cell.alignment.toAlignment(),
            content = {
                MarkdownText(cell, Modifier, cell.alignment.toTextAlign())
            }
        )
    }
}
