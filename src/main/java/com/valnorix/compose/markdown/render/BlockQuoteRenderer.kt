/*
 * Adapts flexmark BlockQuote nodes to the NodeRenderer interface by handing each node and its
 * modifier to MarkdownBlockQuote.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.BlockQuote

object BlockQuoteRenderer : NodeRenderer<BlockQuote> {
    @Composable
    override fun render(node: BlockQuote, modifier: Modifier) {
        MarkdownBlockQuote(modifier, node)
    }
}
