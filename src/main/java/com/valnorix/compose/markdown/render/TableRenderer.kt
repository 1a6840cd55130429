/*
 * Block renderer that passes a flexmark table block and its modifier unchanged to MarkdownTable,
 * leaving all layout to it.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ext.tables.TableBlock

/**
 * Renders an [TableBlock] as a table.
 */
object TableRenderer : NodeRenderer<TableBlock> {
    @Composable
    override fun render(node: TableBlock, modifier: Modifier) {
        MarkdownTable(node, modifier)
    }
}
