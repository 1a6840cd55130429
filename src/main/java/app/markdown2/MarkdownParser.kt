/*
 * Owns a one-thread executor exposed as a coroutine dispatcher, so work sent to it runs one task
 * at a time until shutdown or shutdownNow stops it.
 */
package app.markdown2

import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.asCoroutineDispatcher

// Runs markdown parsing on a single daemon thread.
object MarkdownParser {

   private val threadCounter = AtomicInteger(0)

   private val threadFactory = ThreadFactory { newThread(it) }

   private val executor = Executors.newFixedThreadPool(1, threadFactory)

   val dispatcher = executor.asCoroutineDispatcher()

   private fun newThread(runnable: Runnable): Thread {
      // Names run MarkdownParser-1, -2 and so on; daemon threads don't keep the JVM alive, and
      // priority is 10 / 2 = 5.
      return Thread(runnable, "MarkdownParser-${threadCounter.incrementAndGet()}").apply {
         isDaemon = true
         priority = Thread.MAX_PRIORITY / 2
      }
   }

   fun shutdown() = executor.shutdown()

   fun shutdownNow() {
      executor.shutdownNow()
   }
}
