package com.valnorix.compose.markdown.chunkloader

import ast.MarkdownNode

internal data class MarkdownChunk(
	val nodes: List<MarkdownNode>,
	val startLineNumber: Int,
	val endLineNumber: Int
) {
	/**
	 * A chunk with no nodes or with its end before its start is invalid.
	 */
	val isValid: Boolean get() = nodes.isNotEmpty() && startLineNumber <= endLineNumber
}
