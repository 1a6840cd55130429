/*
 * Draws a flexmark thematic break by handing the node and caller's modifier to the BreakLine
 * composable.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.ThematicBreak

object BreakLineRenderer : NodeRenderer<ThematicBreak> {
    @Composable
    override fun render(node: ThematicBreak, modifier: Modifier) {
        BreakLine(node, modifier)
    }
}
