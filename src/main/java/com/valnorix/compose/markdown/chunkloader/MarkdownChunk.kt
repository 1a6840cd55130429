/*
 * Groups parsed top-level blocks with the file line range they span; isValid rejects empty chunks
 * and inverted ranges.
 */
package com.valnorix.compose.markdown.chunkloader

import com.vladsch.flexmark.util.ast.Block

internal data class MarkdownChunk(
	val nodes: List<Block>,
	val startLineNumber: Int,
	val endLineNumber: Int
) {
	val isValid: Boolean get() = nodes.isNotEmpty() && startLineNumber <= endLineNumber
}
