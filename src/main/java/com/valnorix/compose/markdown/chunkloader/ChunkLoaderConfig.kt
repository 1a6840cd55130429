/*
 * Holds tuning values for chunked loading: line counts per load, cache limits, the minimum trim
 * batch, blocks per chunk, and the dispatchers for parsing and file reads.
 */
package com.valnorix.compose.markdown.chunkloader

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

 data class ChunkLoaderConfig(
    val initialLines: Int = 1000,
    val incrementalLines: Int = 500,
    val maxCachedChunks: Int = 1000,
    val maxCachedFileLines: Int = 2000,
    val minRemovedBatchSize: Int = 10,
    val chunkSize: Int = 5,
    val parserDispatcher: CoroutineDispatcher = Dispatchers.Default,
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
)
