/*
 * Checks noRippleClickable on a 40dp box. A second click too soon after the first is dropped, and
 * with launchCount at 1 a click starts LoginWXActivity instead of running the action. setUp sets
 * appContext and composes the box once per test, and clicks counts how often the action ran.
 */
package com.solvodor.deepchat.bot.component.common

import android.app.Application
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import com.daldero.module.user.ui.LoginWXActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import me.hgj.mvvmhelper.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ClickGateTest {
    @get:Rule val rule = createComposeRule()
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private var clicks = 0

    @Before
    fun setUp() {
        appContext = app
        rule.setContent { Box(Modifier.size(40.dp).testTag("target").noRippleClickable { clicks++ }) }
    }

    @Test
    fun secondOfTwoQuickClicksIsDropped() {
        AppMmKv.launchCount.value = 0
        // Sleeping 350 ms before a click puts it outside the debounce window, which the test
        // assumes is shorter than that. The two clicks with no pause fall inside it.
        Thread.sleep(350)
        rule.onNodeWithTag("target").performClick()
        rule.onNodeWithTag("target").performClick()
        assertEquals(1, clicks)
        Thread.sleep(350)
        rule.onNodeWithTag("target").performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun guestIsSentToLoginAndLoggedInUserGetsTheAction() {
        AppMmKv.launchCount.value = 1
        Thread.sleep(350)
        rule.onNodeWithTag("target").performClick()
        assertEquals(0, clicks)
        // The login screen is started through the application, so its intent is read from the
        // shadow application. nextStartedActivity also removes it, which is why the final check
        // can expect null.
        assertEquals(LoginWXActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        AppMmKv.launchCount.value = 0
        Thread.sleep(350)
        rule.onNodeWithTag("target").performClick()
        assertEquals(1, clicks)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
