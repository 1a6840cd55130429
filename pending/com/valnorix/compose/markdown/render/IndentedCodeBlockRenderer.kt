package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ast.IndentedCodeBlockNode

object IndentedCodeBlockRenderer : NodeRenderer<IndentedCodeBlockNode> {
  @Composable
  override fun render(node: IndentedCodeBlockNode, modifier: Modifier) {
    // Indented blocks have no info string, so their header always reads "TEXT".
    MarkdownCodeBlock(node, modifier)
  }
}
