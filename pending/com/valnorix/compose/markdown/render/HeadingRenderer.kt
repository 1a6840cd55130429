package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ast.HeadingNode

/**
 * Renders an [HeadingNode] as a heading.
 */
object HeadingRenderer : NodeRenderer<HeadingNode> {
    @Composable
    override fun Invoke(node: HeadingNode, modifier: Modifier) {
        // All heading layout lives in renderHeading; this object only adapts it to NodeRenderer.
        renderHeading(node, modifier)
    }
}
