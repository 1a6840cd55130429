/*
 * Block renderer that passes a flexmark heading node and its modifier unchanged to renderHeading
 * for drawing.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.Heading

/**
 * Renders an [Heading] as a heading.
 */
object HeadingRenderer : NodeRenderer<Heading> {
    @Composable
    override fun render(node: Heading, modifier: Modifier) {
        renderHeading(node, modifier)
    }
}
