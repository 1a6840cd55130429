/*
 * Logs a user in through LoginMobileViewModel, then opens UserInfoActivity and taps logout. It
 * expects a new, non-empty guest session id in UserStorage and launchCount back at 1. MainActivity
 * is built before the tap so its login observer is alive to react to the logout event. tearDown
 * destroys it before the server stops.
 */
package com.daldero.module.user.ui

import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.daldero.module.user.viewmodel.LoginMobileViewModel
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.databinding.ActivityLoginInfoBinding
import android.os.Looper
import android.view.ViewGroup
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    private lateinit var server: StubServer
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    /** Ends the main shell first: its pending requests are cancelled before the backend stops. */
    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        server.stop()
    }

    @Test
    fun logoutReturnsToAGuestSession() {
        val login = LoginMobileViewModel()
        // getSmsCode returns a holder whose value is filled in when the request completes. That
        // value is then used as the login code.
        val code = login.getSmsCode("13800004321")!!
        idleUntil { code.value != null }
        val status = login.loginByMobile("13800004321", code.value!!)!!
        idleUntil { status.value != null }
        val userSession = UserStorage.get("sessionid")

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Set to 0 by hand so the page opens as a logged-in user. The logout should put it back to
        // 1.
        AppMmKv.launchCount.value = 0
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java).setup().get()
        val binding = ActivityLoginInfoBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        binding.logoutButton.performClick()

        // The status comes 200 ms after the event, on the main looper's clock.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); activity.isFinishing }
        val guestSession = UserStorage.get("sessionid")
        assertNotEquals("", guestSession)
        assertNotEquals(userSession, guestSession)
        // MainActivity's login observer read the logout's event: the guest state is back.
        idleUntil { AppMmKv.launchCount.value == 1 }
    }
}
