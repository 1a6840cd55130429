package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import q9.d_2

object BulletListRenderer : NodeRenderer<d_2> {
    @Composable
    override fun render(node: d_2, modifier: Modifier) {
        // Renders no marker itself; the children get the modifier unchanged.
        NodeRenderers.renderChildren(node, modifier)
    }
}
