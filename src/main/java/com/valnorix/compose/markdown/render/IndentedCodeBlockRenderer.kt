/*
 * Renders an indented code block by passing the node and modifier unchanged to MarkdownCodeBlock,
 * which draws the shared code-block layout.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.vladsch.flexmark.ast.IndentedCodeBlock

object IndentedCodeBlockRenderer : NodeRenderer<IndentedCodeBlock> {
  @Composable
  override fun render(node: IndentedCodeBlock, modifier: Modifier) {
    MarkdownCodeBlock(node, modifier)
  }
}
