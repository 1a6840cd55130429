@file:JvmName("MarkdownEntryKt")

package com.valnorix.compose.markdown

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.markdown.MarkdownStyle
import node.CachedNode

/** Renders an already parsed markdown document (the chat parses each answer ahead, off the UI thread). */
@Composable
fun h(node: CachedNode, markdownRenderConfig: MarkdownStyle, modifier: Modifier = Modifier) {
    MarkdownNodeView(node = node, markdownRenderConfig = markdownRenderConfig, modifier = modifier, selectable = true)
}
