/*
 * Pairs a text placeholder with the composable drawn in its place, given a string id.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.Placeholder

data class MarkdownInlineTextContent(
    val placeholder: Placeholder,
    val children: @Composable (id: String) -> Unit,
)
