/*
 * Runs NetRequestHelp's request builders against a local StubServer that is started before each
 * test and stopped after it. The tests cover a streamed chat reply and the history it leaves, a
 * text-to-image task polled until it is done with its image then fetched, and assistant text built
 * from the given content. setUp points RxHttp.baseUrl at the server, so every request in a test
 * goes there.
 */
package com.solvodor.deepchat.bot.repository

import backend.StubServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import rxhttp.repeat
import rxhttp.wrapper.param.RxHttp
import rxhttp.wrapper.param.toAwaitStream
import stream.StreamListener

/** The app's requests as NetRequestHelp builds them, against the stand-in backend. */
class NetRequestHelpTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        // Set before any request is built, because the requests resolve against this base URL.
        RxHttp.baseUrl = server.baseUrl
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun chatReplyStreamsInPiecesAndEndsWithTheBlankMark() = runBlocking {
        // The first session in the returned list supplies the session id that the chat is sent
        // under.
        val sessionId = NetRequestHelp.getVipProducts().await().first().sessionId
        val pieces = mutableListOf<Pair<String, Boolean>>()
        NetRequestHelp.buildChatRequest("hello there world", sessionId)
            .toAwaitStream(object : StreamListener {
                override fun onResult(result: String, isLast: Boolean) {
                    pieces += result to isLast
                }
            }).await()

        // More than three pieces shows that the reply arrived in parts and not as one block.
        assertTrue(pieces.size > 3)
        // The stream ends with an empty piece flagged as the last one.
        assertEquals("" to true, pieces.last())
        assertTrue(pieces.joinToString("") { it.first }.contains("\"hello there world\""))
        // The history now holds the exchange under the greeting, and a fresh session with its greeting alone is on top.
        val history = NetRequestHelp.getVipProducts().await()
        assertEquals(listOf(2), history.first().chats.map { it.type })
        // By type, this reads as the greeting (2), then the sent message (1) and the reply (2).
        assertEquals(listOf(2, 1, 2), history.first { it.sessionId == sessionId }.chats.map { it.type })
    }

    @Test
    fun textToImageTaskIsPolledToAServedImage() = runBlocking {
        val taskId = NetRequestHelp.textToImage("a red fox", "512x512").first().taskId
        // repeat re-issues the task query, up to 10 times and 100 ms apart, until the stop
        // condition on the status holds; await returns the last answer.
        val result = NetRequestHelp.queryTask(taskId).repeat(10, 100) { it.status == "" }.await()

        assertEquals("", result.status)
        val png = OkHttpClient().newCall(Request.Builder().url(result.url).build()).execute().use { it.body!!.bytes() }
        // Bytes 1 to 3 of any PNG file spell "PNG", so this checks that the result url serves a
        // PNG image.
        assertEquals("PNG", String(png, 1, 3))
        // The prompt is recorded as the only entry in the user's text-to-image list.
        assertEquals(listOf("a red fox"), NetRequestHelp.getUserTextToImgList().first().map { it.intro })
    }

    @Test
    fun assistantTextIsMadeFromTheGivenContent() = runBlocking {
        val text = NetRequestHelp.getAiDailyType(9, "weekly report\nthree meetings").first().message!!
        // The result contains both input lines, each with its first letter capitalized.
        assertTrue(text.contains("Weekly report") && text.contains("Three meetings"))
    }
}
