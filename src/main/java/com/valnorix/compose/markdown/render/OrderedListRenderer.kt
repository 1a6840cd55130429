/*
 * Composes an ordered list by passing it and its modifier to NodeRenderers.renderChildren; no
 * numbering happens here.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.OrderedList

object OrderedListRenderer : NodeRenderer<OrderedList> {
    @Composable
    override fun render(node: OrderedList, modifier: Modifier) {
        NodeRenderers.renderChildren(node, modifier)
    }
}
