/*
 * Runs a suspend block to completion, blocking the caller and rethrowing any failure.
 */
package app.coroutines.debug

import kotlin.SinceKotlin
import kotlin.coroutines.startCoroutine

@SinceKotlin("1.3")
public fun runSuspendBlocking(
   block: suspend () -> Unit
) {
   val continuation = BlockingContinuation()
   block.startCoroutine(continuation)
   continuation.awaitResult()
}
