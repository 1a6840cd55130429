package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import q9.j0_2

object OrderedListRenderer : NodeRenderer<j0_2> {
    @Composable
    override fun render(node: j0_2, modifier: Modifier) {
        // Only the children are rendered; the modifier is passed straight through.
        NodeRenderers.renderChildren(node, modifier)
    }
}
