/*
 * Composes a bullet list by passing it and its modifier straight to NodeRenderers.renderChildren.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.BulletList

object BulletListRenderer : NodeRenderer<BulletList> {
    @Composable
    override fun render(node: BulletList, modifier: Modifier) {
        NodeRenderers.renderChildren(node, modifier)
    }
}
