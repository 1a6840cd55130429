package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import q9.c_2

/**
 * Delegates to MarkdownBlockQuote, which draws the quote's child blocks.
 */
object BlockQuoteRenderer : NodeRenderer<c_2> {
    @Composable
    override fun Invoke(node: c_2, modifier: Modifier) {
        MarkdownBlockQuote(modifier, node)
    }
}
