/*
 * Immutable snapshot of a line cache's size, limit, reader position, load factor and hit
 * statistics.
 */
package com.valnorix.compose.markdown.chunkloader

internal data class FileCacheInfo(
	val cacheSize: Int,
	val maxCacheSize: Int,
	val currentReaderLine: Int,
	val isReaderOpen: Boolean,
	val loadFactor: Float,
	val hitRate: Float = 0f,
	val missRate: Float = 0f
)
