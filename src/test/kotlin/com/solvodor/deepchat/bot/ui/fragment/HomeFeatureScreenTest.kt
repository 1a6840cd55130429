/*
 * Composes displayVideoHeader alone and taps its image grid. The first clickable node without text
 * toggles the column count kept in AppMmKv.pageSize; the second is a feature tile. With
 * launchCount 0 that tile starts Text2VideoActivity, with 1 it opens LoginWXActivity instead. The
 * started activity is read from the application's shadow.
 */
package com.solvodor.deepchat.bot.ui.fragment

import android.app.Application
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.daldero.module.user.ui.LoginWXActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2VideoActivity
import me.hgj.mvvmhelper.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFeatureScreenTest {
    @get:Rule
    val rule = createComposeRule()

    private val app: Application = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        // appContext is global, so it is pointed at this test's application before every test.
        appContext = app
        // pageSize starts at 2, which is why the toggle test expects 3.
        AppMmKv.pageSize = 2
        Thread.sleep(350) // a tap within 300 ms of an earlier one (another test's) is dropped as a rapid click
    }

    /** The clickable images below the video pager: the column toggle, then the feature tiles. */
    private fun gridClickables() =
        rule.onAllNodes(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text))

    /**
     * Hands out the recorded start once; if nothing was started, the !! throws.
     */
    private fun nextStarted() = shadowOf(app).nextStartedActivity.component!!.className

    @Test
    fun loggedInTileTapStartsItsFeature() {
        AppMmKv.launchCount.value = 0
        rule.setContent { displayVideoHeader() }
        gridClickables()[1].performClick()
        assertEquals(Text2VideoActivity::class.java.name, nextStarted())
    }

    @Test
    fun guestTileTapOpensLogin() {
        AppMmKv.launchCount.value = 1
        rule.setContent { displayVideoHeader() }
        gridClickables()[1].performClick()
        // With launchCount 1 the same tile goes to the login page instead of the feature.
        assertEquals(LoginWXActivity::class.java.name, nextStarted())
    }

    @Test
    fun columnToggleIsKept() {
        rule.setContent { displayVideoHeader() }
        gridClickables()[0].performClick()
        // One toggle takes the stored count from 2 to 3 and writes it back to AppMmKv.
        assertEquals(3, AppMmKv.pageSize)
    }
}
