package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ast.FencedCodeBlockNode

/**
 * Renders an [FencedCodeBlockNode] as a fenced code block.
 */
object FencedCodeBlockRenderer : NodeRenderer<FencedCodeBlockNode> {
    /**
     * Delegates all layout to MarkdownCodeBlock and passes the caller's modifier through
     * unchanged, so outer spacing stays under caller control.
     */
    @Composable
    override fun Invoke(node: FencedCodeBlockNode, modifier: Modifier) {
        MarkdownCodeBlock(node, modifier)
    }
}
