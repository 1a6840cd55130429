package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import table.TableNode

/**
 * Renders an [TableNode] as a table.
 */
object TableRenderer : NodeRenderer<TableNode> {
    @Composable
    override fun Invoke(node: TableNode, modifier: Modifier) {
        // Delegates to MarkdownTable and passes the caller's modifier through unchanged.
        MarkdownTable(node, modifier)
    }
}
