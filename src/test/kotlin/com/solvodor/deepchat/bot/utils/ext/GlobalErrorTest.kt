/*
 * Checks that an error code in a server reply reaches FlowBus as a GlobalErrorEvent. This plain
 * JUnit test starts a StubServer and points RxHttp at it. It subscribes to the bus before the
 * request and sets the server's banReason. It then runs getAiDailyType through onGlobalError,
 * swallows the failure with catch, and reads the code and message off the event.
 */
package com.solvodor.deepchat.bot.utils.ext

import backend.StubServer
import com.solvodor.deepchat.bot.data.model.GlobalErrorEvent
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import rxhttp.wrapper.exception.ParseException
import rxhttp.wrapper.param.RxHttp

class GlobalErrorTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        RxHttp.baseUrl = server.baseUrl
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun serverErrorCodeReachesTheBusAsGlobalErrorEvent() = runBlocking {
        // UNDISPATCHED runs the block up to its first suspension inside first(), so the bus is
        // already subscribed when the request posts; an event posted before that could be missed.
        val event = async(start = CoroutineStart.UNDISPATCHED) {
            // The timeout makes a missing event fail after 5 s instead of hanging the test.
            withTimeout(5000) { FlowBus.eventFlow<GlobalErrorEvent>(false).first() as GlobalErrorEvent }
        }
        // With a ban reason set, the server answers with an error code, expected below as 2001
        // carrying that text.
        server.banReason = "account banned"

        // collect drives the request; catch stops the flow's failure from failing the test,
        // leaving the bus event as the thing checked.
        NetRequestHelp.getAiDailyType(9, "weekly report")
            .onGlobalError { it is ParseException }
            .catch { }
            .collect()

        // await can be called twice and returns the same finished event each time.
        assertEquals(2001, event.await().code)
        assertEquals("account banned", event.await().msg)
    }
}
