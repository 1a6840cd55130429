/*
 * Runs LoginWXActivity against the backend from startTestBackend, covering a phone login, a
 * refused code, an empty phone number and the WX login button's checks. openPhoneLogin clicks the
 * mobile-login button and binds ActivityLoginPhoneBinding to the first child of the content view.
 * It relies on that click having swapped the layout in place. Requests finish on other threads, so
 * results are awaited with idleUntil. A test that builds MainActivity keeps it in main, so
 * tearDown can destroy it before the server stops.
 */
package com.daldero.module.user.ui

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.databinding.ActivityLoginPhoneBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginWXActivityTest {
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

    private fun openPhoneLogin(): Pair<LoginWXActivity, ActivityLoginPhoneBinding> {
        val activity = Robolectric.buildActivity(LoginWXActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_mobile_login)!!.performClick()
        return activity to ActivityLoginPhoneBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    @Test
    fun phoneLoginLiftsTheLoginGateAppWide() {
        // launchCount 1 is the value the click-gate tests treat as a guest. The test ends by
        // waiting for it to drop to 0.
        AppMmKv.launchCount.value = 1
        // MainActivity must be running before the login so that its observer receives the login
        // event.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val (activity, phone) = openPhoneLogin()
        phone.phoneInput.setText("13800005678")
        phone.getSmsButton.performClick()
        // The SMS request must succeed before the code is typed, and the sent toast is the signal
        // that it did.
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.login_sms_sent) }
        // This code is expected to be accepted, unlike 0000 in aRefusedCodeShowsTheServersMessage.
        phone.codeInput.setText("5678")
        phone.agreementCheckBox.isChecked = true
        phone.mobileLoginButton.performClick()

        idleUntil { activity.isFinishing }
        assertTrue(UserStorage.get("sessionid").isNotEmpty())
        // MainActivity's login observer read the event: the user is no guest any more, so the login gates let taps through.
        idleUntil { AppMmKv.launchCount.value == 0 }
    }

    @Test
    fun aRefusedCodeShowsTheServersMessage() {
        val (activity, phone) = openPhoneLogin()
        phone.phoneInput.setText("13800005678")
        phone.codeInput.setText("0000")
        phone.agreementCheckBox.isChecked = true
        phone.mobileLoginButton.performClick()

        idleUntil { ShadowToast.getTextOfLatestToast() == "wrong verify code" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun emptyPhoneNumberIsRefusedBeforeAnyRequest() {
        // With the backend stopped, any request would fail, so both toasts must come from checks
        // made before sending.
        server.stop()
        val (activity, phone) = openPhoneLogin()
        phone.getSmsButton.performClick()
        assertEquals(activity.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast())
        phone.codeInput.setText("1234")
        phone.agreementCheckBox.isChecked = true
        phone.mobileLoginButton.performClick()
        assertEquals(activity.getString(R.string.login_phone_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun weChatLoginAnswersThatNoWeChatIsInstalled() {
        val activity = Robolectric.buildActivity(LoginWXActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.btn_wx_login)!!.performClick()
        // With the agreement box unchecked the button only asks for agreement. Once it is checked,
        // the Robolectric device has no WX app, so the not-installed message shows.
        assertEquals(activity.getString(R.string.login_agree_first), ShadowToast.getTextOfLatestToast())
        activity.findViewById<CheckBox>(R.id.cb_view)!!.isChecked = true
        activity.findViewById<View>(R.id.btn_wx_login)!!.performClick()
        assertEquals(activity.getString(R.string.login_wx_not_installed), ShadowToast.getTextOfLatestToast())
    }
}
