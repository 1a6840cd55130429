/*
 * Loader state: either Idle, or Error with a message and an optional cause.
 */
package com.valnorix.compose.markdown.chunkloader

internal sealed class ChunkLoadState {
	object Idle : ChunkLoadState()

	data class Error(
		val message: String,
		val cause: Throwable? = null
	) : ChunkLoadState()
}
