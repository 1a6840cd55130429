package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.util.ast.Block

/**
 * Renders one block node as Compose UI.
 */
interface NodeRenderer<T : Block> {
    @Composable
    fun render(node: T, modifier: Modifier)
}
