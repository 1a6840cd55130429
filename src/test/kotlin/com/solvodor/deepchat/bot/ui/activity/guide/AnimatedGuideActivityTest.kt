package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import backend.StubServer
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.purchase.VipGuideActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On a phone-sized screen, so each page's next button is on screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AnimatedGuideActivityTest {
    private val backend = object : ExternalResource() {
        lateinit var server: StubServer
        override fun before() {
            server = startTestBackend()
            AppMmKv.config.value = ConfigBean(payChannel = 1)
        }
        override fun after() = server.stop()
    }
    private val compose = createAndroidComposeRule<AnimatedGuideActivity>()

    /** The backend outlives the activity, so the pages' requests end before it stops. */
    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(backend).around(compose)

    @Test
    fun theFivePagesEndOnTheScreenThePayChannelNames() {
        // Pages 1 to 4 each enable their next button once their animations have run.
        repeat(4) {
            compose.mainClock.advanceTimeBy(20_000)
            compose.onAllNodes(hasClickAction()).onLast().performClick()
        }
        // Page 5 steps through its analysis on its own, then leaves.
        compose.mainClock.advanceTimeBy(20_000)
        compose.waitForIdle()

        val next = shadowOf(compose.activity).nextStartedActivity
        assertEquals(VipGuideActivity::class.java.name, next.component!!.className)
        assertFalse(AppMmKv.isNotificationEnabled)
    }
}
