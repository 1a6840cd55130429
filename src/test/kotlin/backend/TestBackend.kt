package backend

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import me.hgj.mvvmhelper.base.appContext
import org.robolectric.Shadows.shadowOf
import rxhttp.wrapper.param.RxHttp

/** Starts the stand-in backend on a free port and points the app's requests at it. */
fun startTestBackend(): StubServer {
    appContext = ApplicationProvider.getApplicationContext()
    val server = StubServer().start()
    RxHttp.baseUrl = server.baseUrl
    return server
}

/** Runs the main looper until [done] holds (requests finish on other threads). */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}
