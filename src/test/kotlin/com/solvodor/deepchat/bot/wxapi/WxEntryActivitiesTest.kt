/*
 * Drives the WeChat SDK entry activities under Robolectric with the stub backend. An auth response
 * carrying a code must close the entry, log the open login screen in and store a session. A failed
 * auth and a pay result must each just finish their entry.
 */
package com.solvodor.deepchat.bot.wxapi

import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.daldero.module.user.ui.LoginWXActivity
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class WxEntryActivitiesTest {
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
    fun weChatAuthCodeLogsTheOpenLoginScreenIn() {
        // A non-zero launch count set beforehand lets the final wait show that the login reset it
        // to zero.
        AppMmKv.launchCount.value = 1
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The login activity is opened before the entry, since the test then waits for this screen
        // to finish once the code arrives.
        val login = Robolectric.buildActivity(LoginWXActivity::class.java).setup().get()
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_OK; code = "wx-code" })

        assertTrue(entry.isFinishing)
        // The login completes asynchronously, so the test waits for the login screen to close
        // before checking that a session id was stored.
        idleUntil { login.isFinishing }
        assertTrue(UserStorage.get("sessionid").isNotEmpty())
        idleUntil { AppMmKv.launchCount.value == 0 }
    }

    @Test
    fun failedAuthClosesTheEntry() {
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java).setup().get()
        entry.onResp(SendAuth.Resp().apply { errCode = BaseResp.ErrCode.ERR_SENT_FAILED })
        assertTrue(entry.isFinishing)
    }

    @Test
    fun payResultClosesThePayEntry() {
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        entry.onResp(PayResp().apply { errCode = BaseResp.ErrCode.ERR_USER_CANCEL })
        assertTrue(entry.isFinishing)
    }
}
