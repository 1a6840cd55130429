/*
 * Starts the app from AiLaunchBindActivity against the test backend and checks which screen it
 * opens next and what it stores in AppMmKv. setUp clears the saved config, so each test starts
 * with none. launch records its controller so tearDown can end every activity before the server
 * stops. nextIntent waits until the activity has started something, then pops that intent.
 * Dialog.find walks a dialog's view tree depth-first for the first view of a given class. On a
 * first run, agreeing in either privacy dialog leads to MainActivity. With agreement already
 * given, guide settings in the server config can route elsewhere.
 */
package com.solvodor.deepchat.bot

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.google.android.material.tabs.TabLayout
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.purchase.VipGuideActivity
import com.solvodor.deepchat.bot.ui.dialog.PrivacyPolicyAgainDialog
import com.solvodor.deepchat.bot.ui.dialog.PrivacyPolicyDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * The program's start: the launcher activity against the stand-in backend, up to the screen it opens.
 * `mvn -B test -Dtest=AppStartTest` runs the program from its launcher to the main shell.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
        // config stays null until the launcher loads it after agreement, which the first test
        // checks.
        AppMmKv.config.value = null
    }

    private val controllers = mutableListOf<ActivityController<*>>()

    /** Ends the activities first: their pending requests are cancelled before the backend stops. */
    @After
    fun tearDown() {
        controllers.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    private fun launch(): Activity = Robolectric.buildActivity(AiLaunchBindActivity::class.java).also { controllers += it }.setup().get()

    private fun nextIntent(activity: Activity): Intent {
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity removes the intent it returns, so a second call would see the
        // following start or null.
        return shadowOf(activity).nextStartedActivity
    }

    private fun nextScreen(activity: Activity): String = nextIntent(activity).component!!.className

    private fun <T : View> Dialog.find(type: Class<T>): T? {
        fun search(view: View): View? = when {
            type.isInstance(view) -> view
            // Children are searched in index order and the first match is returned, giving the
            // first hit in depth-first order.
            view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { search(view.getChildAt(it)) }
            else -> null
        }
        return search(window!!.decorView)?.let(type::cast)
    }

    @Test
    fun firstRunShowsThePrivacyDialogAndAgreeingLoadsTheConfigThenOpensMain() {
        val activity = launch()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        val dialog = ShadowDialog.getLatestDialog()
        assertNotNull(dialog.find(PrivacyPolicyDialog::class.java))
        assertNull(AppMmKv.config.value)

        dialog.findViewById<View>(R.id.btn_confirm)!!.performClick()

        val next = nextIntent(activity)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(AppMmKv.isAutoStart)
        assertNotNull(AppMmKv.config.value)
        assertTrue(activity.isFinishing)

        // The main shell it opens: four tabs over the pager, the first one showing.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).also { controllers += it }.setup().get()
        assertEquals(4, main.findViewById<TabLayout>(R.id.tab_layout)!!.tabCount)
        assertEquals(0, main.findViewById<ViewPager2>(R.id.view_pager2)!!.currentItem)
    }

    @Test
    fun decliningShowsTheSecondDialogWhoseAgreeStillOpensMain() {
        val activity = launch()
        idleUntil { ShadowDialog.getLatestDialog() != null }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_cancel)!!.performClick()

        idleUntil { ShadowDialog.getLatestDialog()?.find(PrivacyPolicyAgainDialog::class.java) != null }
        assertNull(AppMmKv.config.value)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_confirm)!!.performClick()

        assertEquals(MainActivity::class.java.name, nextScreen(activity))
        assertTrue(AppMmKv.isAutoStart)
        // The request may land after the screen change, so it is awaited. idleUntil fails with
        // "timed out" after 10 s if it never comes.
        idleUntil { 3 in server.guideSteps } // the agree-again request arrives
    }

    @Test
    fun secondRunSkipsThePrivacyDialog() {
        // isAutoStart true marks agreement as given earlier, so no privacy dialog appears.
        AppMmKv.isAutoStart = true
        val activity = launch()

        assertEquals(MainActivity::class.java.name, nextScreen(activity))
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun guideTypeOneWithLoginTypeOneOpensTheVipGuide() {
        // Sets guideType and loginType to 1 in the server's config. With agreement given and
        // notifications off, the launcher opens VipGuideActivity instead of MainActivity.
        server.configExtras = mapOf("guideType" to 1, "loginType" to 1)
        AppMmKv.isAutoStart = true
        AppMmKv.isNotificationEnabled = false

        assertEquals(VipGuideActivity::class.java.name, nextScreen(launch()))
    }
}
