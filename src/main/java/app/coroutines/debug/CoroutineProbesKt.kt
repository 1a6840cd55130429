package app.coroutines.debug

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation

/**
 * Hook invoked when a coroutine is created; returns [completion] unchanged.
 */
@SinceKotlin("1.3")
internal fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> = completion

/**
 * Hook invoked when a coroutine suspends; does nothing.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.3")
internal fun probeCoroutineSuspended(frame: Continuation<*>) {
}

/**
 * Hook invoked when a coroutine resumes; does nothing.
 */
@Suppress("UNUSED_PARAMETER")
@SinceKotlin("1.3")
internal fun probeCoroutineResumed(frame: Continuation<*>) {
}
