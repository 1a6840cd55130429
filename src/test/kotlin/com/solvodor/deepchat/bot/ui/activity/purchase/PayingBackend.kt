package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performTouchInput
import backend.StubServer
import backend.startTestBackend
import com.sun.net.httpserver.HttpServer
import java.net.HttpURLConnection
import java.net.InetSocketAddress
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import org.robolectric.shadows.ShadowDialog
import rxhttp.wrapper.param.RxHttp

/**
 * The stand-in backend behind this test's own handler: it forwards every request, notes the orders
 * made, and once [paid] is set answers order queries as paid (the stand-in itself never does).
 */
class PayingBackend {
    val server: StubServer = startTestBackend()
    val orders = CopyOnWriteArrayList<String>()
    val queries = CopyOnWriteArrayList<String>()

    @Volatile
    var paid = false

    private val proxy = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val type = exchange.requestHeaders.getFirst(RxHttp.RESULT_TYPE_HEADER)
            val body = exchange.requestBody.readBytes()
            if (type == "GetOrderBean") orders += String(body)
            if (type == "QueryOrderBean") queries += String(body)
            val answer = if (type == "QueryOrderBean" && paid) {
                """{"code":0,"message":"","data":{"isLogin":1,"orderNo":"paid","orderStatus":1,"vipIsValid":1,"vipTime":""}}""".toByteArray()
            } else {
                val connection = URL(server.baseUrl + exchange.requestURI.toString().trimStart('/')).openConnection() as HttpURLConnection
                connection.requestMethod = exchange.requestMethod
                exchange.requestHeaders.forEach { (name, values) -> if (name != null) values.forEach { connection.addRequestProperty(name, it) } }
                if (body.isNotEmpty()) {
                    connection.doOutput = true
                    connection.outputStream.use { it.write(body) }
                }
                connection.inputStream.use { it.readBytes() }
            }
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(200, answer.size.toLong())
            exchange.responseBody.use { it.write(answer) }
        }
        start()
    }

    init {
        RxHttp.baseUrl = "http://127.0.0.1:${proxy.address.port}/"
    }

    fun stop() {
        // The loading dialog is kept in a file-level field across activities: close what the pay flow left open.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { it.dismiss() }
        proxy.stop(0)
        server.stop()
    }
}

/** Lets the screen and the requests run until [done] holds. */
fun ComposeTestRule.waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        waitForIdle()
        Thread.sleep(20)
    }
}

/** The pay button's corner tag shows the selected plan's remark; a tap on its lower edge lands on the button. */
fun ComposeTestRule.tapPay(remark: String) =
    onAllNodesWithText(remark, useUnmergedTree = true).onLast()
        .performTouchInput { click(Offset(centerX, height - 1f)) }
