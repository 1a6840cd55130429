package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import q9.u0_2

object BreakLineRenderer : NodeRenderer<u0_2> {
    @Composable
    override fun render(node: u0_2, modifier: Modifier) {
        // Draws nothing itself; breakLine receives the node and modifier unchanged.
        breakLine(node, modifier)
    }
}
