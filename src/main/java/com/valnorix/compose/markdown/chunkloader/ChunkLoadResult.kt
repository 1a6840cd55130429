/*
 * Three possible states of a load: success carrying data, error carrying cause and message, or
 * still loading.
 */
package com.valnorix.compose.markdown.chunkloader

// 分片加载结果
sealed class ChunkLoadResult<out T> {
    data class Success<T>(val data: T) : ChunkLoadResult<T>()
    data class Error(val exception: Throwable, val message: String) : ChunkLoadResult<Nothing>()
    object Loading : ChunkLoadResult<Nothing>()
}
