/*
 * Checks that WebViewActivity loads a URL handed to WebViewActivity.start, serving the page from a
 * JDK HttpServer on the loopback address. The intent that start records on the AboutActivity
 * caller is used to build the WebViewActivity. The shadow WebView's last loaded URL is then
 * compared, and onPageFinished is called directly to check that the spinner goes away.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.view.View
import com.solvodor.deepchat.bot.databinding.ActivityWebviewBinding
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun loadsAPageServedOnThisMachine() {
        // Port 0 lets the system choose a free port, which is read back from server.address when
        // building the URL.
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/agreement.html") { exchange ->
                val page = "<html><body>Agreement</body></html>".toByteArray()
                // The length is the byte count of the page, so the body is sent with a fixed
                // length that matches what is written.
                exchange.sendResponseHeaders(200, page.size.toLong())
                exchange.responseBody.use { it.write(page) }
            }
            start()
        }
        try {
            val url = "http://127.0.0.1:${server.address.port}/agreement.html"
            val caller = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
            WebViewActivity.start(caller, "Agreement", url)
            val intent = shadowOf(caller).nextStartedActivity
            val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
            val webView = activity.binding.webView
            assertEquals(url, shadowOf(webView).lastLoadedUrl)
            // The page finishing hides the progress spinner.
            shadowOf(webView).webViewClient.onPageFinished(webView, url)
            assertEquals(View.GONE, activity.binding.progressLoading.visibility)
        } finally {
            // Stopped in finally with no delay, so a failed assertion still releases the port.
            server.stop(0)
        }
    }
}
