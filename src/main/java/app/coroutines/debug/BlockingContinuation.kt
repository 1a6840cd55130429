/*
 * Bridges a coroutine's completion to a blocking caller: resumeWith stores the result and calls
 * notifyAll under this object's monitor, and awaitResult waits on that same monitor.
 */
package app.coroutines.debug

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

class BlockingContinuation : Continuation<Unit> {
   override val context: CoroutineContext get() = EmptyCoroutineContext

   // Blocks until a result arrives, then rethrows a failure.
   fun awaitResult() = synchronized(this) {
      // Rechecks after every wakeup, since wait may return before any result has been set.
      while (true) {
         val result = this.result
         if (result == null) {
            (this as Object).wait()
         } else {
            result.getOrThrow()
            break
         }
      }
   }

   var result: Result<Unit>? = null

   override fun resumeWith(result: Result<Unit>) = synchronized(this) {
      this.result = result
      (this as Object).notifyAll()
   }
}
