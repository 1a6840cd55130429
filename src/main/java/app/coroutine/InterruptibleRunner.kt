/*
 * Forwards blocking blocks to kotlinx.coroutines.runInterruptible, which interrupts the running
 * thread when the calling coroutine is cancelled.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

suspend fun <T> runInterruptible(context: CoroutineContext, bl: () -> T): T {
    return kotlinx.coroutines.runInterruptible(context, bl)
}

/**
 * The empty default context keeps the caller's dispatcher.
 */
suspend inline fun <T> runInterruptibleInline(
    context: CoroutineContext = EmptyCoroutineContext,
    noinline block: () -> T
): T {
    return kotlinx.coroutines.runInterruptible(context, block)
}
