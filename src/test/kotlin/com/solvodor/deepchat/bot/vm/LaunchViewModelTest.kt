package com.solvodor.deepchat.bot.vm

import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.config.AppMmKv
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun firstStartGetsAGuestSessionAndStoresTheConfig() {
        val config = LaunchViewModel().getConfig()!!
        idleUntil { config.value != null }

        // The first config (code 0: no session yet) led to a user session and a second config.
        assertEquals(1, config.value!!.code)
        assertEquals(config.value, AppMmKv.config.value)
        assertTrue(UserStorage.get("").startsWith("S"))
        assertEquals(1, AppMmKv.launchCount.value)
    }
}
