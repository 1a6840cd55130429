package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.FencedCodeBlock

/**
 * Renders an [FencedCodeBlock] as a fenced code block.
 */
object FencedCodeBlockRenderer : NodeRenderer<FencedCodeBlock> {
    /**
     * Delegates all layout to MarkdownCodeBlock and passes the caller's modifier through
     * unchanged, so outer spacing stays under caller control.
     */
    @Composable
    override fun render(node: FencedCodeBlock, modifier: Modifier) {
        MarkdownCodeBlock(node, modifier)
    }
}
