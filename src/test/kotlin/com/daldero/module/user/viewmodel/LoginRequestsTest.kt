/*
 * Calls LoginMobileViewModel's SMS and login requests against the test backend and checks what
 * they leave in UserStorage and on LiveEventBus. Each request returns a holder whose value is set
 * when the response arrives, so the tests wait on that value with idleUntil.
 */
package com.daldero.module.user.viewmodel

import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.jeremyliao.liveeventbus.LiveEventBus
import com.solvodor.deepchat.bot.StringCipher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoginRequestsTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun mobileLoginStoresSessionAndAnnouncesLogin() {
        val events = mutableListOf<LoginEventData>()
        // observeForever needs no lifecycle owner. The listener is registered before the login so
        // the login event is captured.
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).observeForever { events += it }
        val vm = LoginMobileViewModel()
        val code = vm.getSmsCode("13800001234")!!
        idleUntil { code.value != null }

        val status = vm.loginByMobile("13800001234", code.value!!)!!
        idleUntil { status.value != null }

        assertEquals(LoginStatus.PHONE_LOGIN, status.value)
        assertTrue(UserStorage.get("sessionid").isNotEmpty())
        idleUntil { events.isNotEmpty() }
        assertEquals(LoginStatus.PHONE_LOGIN.eventType, events.last().eventType)
        // The event's user JSON must contain the stored session id, which ties the event to the
        // saved session.
        assertTrue(events.last().userJson.contains(UserStorage.get("sessionid")))
    }

    @Test
    fun wrongSmsCodeLogsNobodyIn() {
        val vm = LoginMobileViewModel()
        val code = vm.getSmsCode("13800001234")!!
        idleUntil { code.value != null }

        val status = vm.loginByMobile("13800001234", code.value + "9")!!
        // No value is expected, so there is nothing to wait for. The test sleeps to let the
        // response arrive, then a single idleUntil pass idles the main looper once before the
        // assertions.
        Thread.sleep(300)
        idleUntil { true }

        assertNull(status.value)
        assertEquals("", UserStorage.get("sessionid"))
    }
}
