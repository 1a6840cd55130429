/*
 * Opens MainActivity against the test backend and checks its tab bar and its reaction to a global
 * error event. Each launched controller is kept so tearDown can end the activity before the server
 * stops.
 */
package com.solvodor.deepchat.bot

import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.google.android.material.tabs.TabLayout
import com.solvodor.deepchat.bot.data.model.GlobalErrorEvent
import com.solvodor.deepchat.bot.utils.flowbus.FlowBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    /** Ends the activities first: their pending requests are cancelled before the backend stops. */
    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).also { controllers += it }.setup().get()

    @Test
    fun theFourTabsSwitchThePager() {
        val activity = launch()
        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)!!
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager2)!!
        assertEquals(4, tabs.tabCount)

        // The indexes are visited out of order, so each tab must set the pager directly rather
        // than only step to a neighbouring page.
        for (i in listOf(2, 1, 3, 0)) {
            tabs.getTabAt(i)!!.select()
            assertEquals(i, pager.currentItem)
        }
    }

    @Test
    fun anAccountBanErrorShowsTheBanDialogWithItsMessage() {
        launch()
        // Code 2001 is expected to open the ban dialog, whose tv_content shows the event's
        // message. The dialog appears only after FlowBus delivers the event, hence the wait.
        FlowBus.post(GlobalErrorEvent(2001, "账号已封禁"))

        idleUntil { ShadowDialog.getLatestDialog() != null }
        val content = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_content)!!
        assertEquals("账号已封禁", content.text.toString())
    }
}
