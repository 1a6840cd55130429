/*
 * Checks the debug probes in CoroutineDebugKtKt against a coroutine that was created but never
 * started. The probes take the standard library's internal BaseContinuationImpl as their parameter
 * type. probe therefore finds each one by name with that class and invokes it statically with the
 * continuation as the sole argument.
 */
package app.coroutines.debug

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CoroutineDebugTest {
    // The probes are @PublishedApi internal on the standard library's internal BaseContinuationImpl: called by their JVM names.
    private fun probe(name: String, continuation: Any): Any? {
        val base = Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl")
        return Class.forName("app.coroutines.debug.CoroutineDebugKtKt").getMethod(name, base).invoke(null, continuation)
    }

    @Test
    fun unstartedLambdaReportsItsMethodAndFileFromTheDebugMetadata() {
        val block: suspend () -> Unit = { kotlinx.coroutines.yield() }
        val continuation = block.createCoroutineUnintercepted(Continuation(EmptyCoroutineContext) {})

        val element = probe("getStackTraceElement", continuation) as StackTraceElement
        assertEquals("invokeSuspend", element.methodName)
        assertEquals("CoroutineDebugTest.kt", element.fileName)
        // Before the first resume no suspension point has been reached, so the expected line
        // number is -1.
        assertEquals(-1, element.lineNumber)
        assertTrue(element.className.startsWith("app.coroutines.debug.CoroutineDebugTest"))
        assertEquals(0, (probe("getSpilledVariableFieldMapping", continuation) as Array<*>).size)
    }
}
