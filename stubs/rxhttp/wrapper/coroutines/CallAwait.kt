// Stand-in for RxHttp (not served): the awaitable of one HTTP call, run on OkHttp off the main thread.
package rxhttp.wrapper.coroutines

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.parse.Parser

interface CallAwait<T> : Await<T>

internal class CallAwaitImpl<T>(
    private val callFactory: CallFactory,
    private val parser: Parser<T>,
) : CallAwait<T> {

    override suspend fun await(): T = withContext(Dispatchers.IO) {
        val call: Call = callFactory.newCall()
        suspendCancellableCoroutine { cont ->
            cont.invokeOnCancellation { call.cancel() }
            val result = runCatching { call.execute().use { parser.onParse(it) } }
            cont.resumeWith(result)
        }
    }
}
