// Stand-in for RxHttp (not served): the await operators that the app calls on requests.
package rxhttp

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async as launchAsync
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.coroutines.CallAwait
import rxhttp.wrapper.coroutines.CallAwaitImpl
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.exception.HttpStatusCodeException
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.parse.SimpleParser
import java.io.File
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

fun <T> CallFactory.toAwait(parser: Parser<T>): CallAwait<T> = CallAwaitImpl(this, parser)

@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T> CallFactory.toAwait(): CallAwait<T> = toAwait(SimpleParser<T>(typeOf<T>().javaType))

/** Writes the body to [destPath], telling [progress] as the bytes come; the result is the path. */
fun CallFactory.toDownloadAwait(destPath: String, progress: suspend (Progress) -> Unit): CallAwait<String> {
    val factory = this
    return object : CallAwait<String> {
        override suspend fun await(): String = withContext(Dispatchers.IO) {
            factory.newCall().execute().use { response ->
                if (!response.isSuccessful) throw HttpStatusCodeException(response)
                val body = response.body ?: throw java.io.IOException("empty body")
                val total = body.contentLength()
                val file = File(destPath).apply { parentFile?.mkdirs() }
                var done = 0L
                file.sink().buffer().use { sink ->
                    val source = body.source()
                    val buffer = okio.Buffer()
                    while (true) {
                        val read = source.read(buffer, 8192)
                        if (read == -1L) break
                        sink.write(buffer, read)
                        done += read
                        // This stub calls progress after every read of up to 8192 bytes, so it can
                        // fire many times per percent, whereas RxHttp's own progress body only
                        // reports when the whole-number percent rises.
                        progress(Progress(done, total))
                    }
                }
                file.path
            }
        }
    }
}

fun <T> Await<T>.retry(
    times: Long = Long.MAX_VALUE,
    period: Long = 0,
    test: suspend (Throwable) -> Boolean = { true },
): Await<T> = object : Await<T> {
    override suspend fun await(): T {
        var left = times
        while (true) {
            try {
                return this@retry.await()
            } catch (e: Throwable) {
                if (e is kotlinx.coroutines.CancellationException || left-- <= 0 || !test(e)) throw e
                delay(period)
            }
        }
    }
}

/** Awaits again every [period] ms until [stop] answers true or [times] runs out; the last result. */
fun <T> Await<T>.repeat(
    times: Long = Long.MAX_VALUE,
    period: Long = 0,
    stop: suspend (T) -> Boolean = { false },
): Await<T> = object : Await<T> {
    override suspend fun await(): T {
        var left = times
        while (true) {
            val t = this@repeat.await()
            if (stop(t) || --left <= 0) return t
            delay(period)
        }
    }
}

fun <T> Await<T>.startDelay(delay: Long): Await<T> = object : Await<T> {
    override suspend fun await(): T {
        delay(delay)
        return this@startDelay.await()
    }
}

fun <T> Await<T>.async(
    scope: CoroutineScope,
    start: CoroutineStart = CoroutineStart.DEFAULT,
): Deferred<T> = scope.launchAsync(start = start) { await() }

suspend fun <T> Deferred<T>.tryAwait(onCatch: ((Throwable) -> Unit)? = null): T? = try {
    await()
} catch (e: Throwable) {
    onCatch?.invoke(e)
    null
}
