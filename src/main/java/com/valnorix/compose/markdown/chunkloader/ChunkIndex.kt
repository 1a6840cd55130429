/*
 * Maps each block node to the chunk that holds it, so a node can be traced back to its chunk until
 * that chunk is unindexed or the index is cleared.
 */
package com.valnorix.compose.markdown.chunkloader

import com.vladsch.flexmark.util.ast.Node

internal class ChunkIndex {
	private val chunkByNode = mutableMapOf<Node, MarkdownChunk>()

	fun indexChunk(chunk: MarkdownChunk) {
		chunk.nodes.forEach { chunkByNode[it] = chunk }
	}

	fun unindexChunk(chunk: MarkdownChunk) {
		chunk.nodes.forEach { chunkByNode.remove(it) }
	}

	fun chunkFor(node: Node): MarkdownChunk? {
		return chunkByNode[node]
	}

	fun clear() {
		chunkByNode.clear()
	}

}
