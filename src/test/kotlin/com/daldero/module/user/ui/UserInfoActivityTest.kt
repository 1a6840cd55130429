package com.daldero.module.user.ui

import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.daldero.module.user.data.LoginEventData
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.viewmodel.LoginMobileViewModel
import com.jeremyliao.liveeventbus.LiveEventBus
import com.google.gson.Gson
import com.solvodor.deepchat.bot.data.bean.UserBean
import com.solvodor.deepchat.bot.databinding.ActivityLoginInfoBinding
import android.os.Looper
import android.view.ViewGroup
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun logoutReturnsToAGuestSession() {
        val login = LoginMobileViewModel()
        val code = login.getSmsCode("13800004321")!!
        idleUntil { code.value != null }
        val status = login.loginByMobile("13800004321", code.value!!)!!
        idleUntil { status.value != null }
        val userSession = UserStorage.get("sessionid")

        val events = mutableListOf<LoginEventData>()
        LiveEventBus.get("LoginEventData", LoginEventData::class.java).observeForever { events += it }
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val binding = ActivityLoginInfoBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.logoutButton.performClick()

        // The status comes 200 ms after the event, on the main looper's clock.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.isFinishing }
        val guestSession = UserStorage.get("sessionid")
        assertNotEquals("", guestSession)
        assertNotEquals(userSession, guestSession)
        assertEquals(LoginStatus.USER_LOGOUT.eventType, events.last().eventType)
        assertEquals(1, Gson().fromJson(events.last().userJson, UserBean::class.java).user.isGuest)
    }
}
