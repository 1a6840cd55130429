/*
 * Launches the generated-result screen with a text extra and checks a guest's tap on copy: the
 * text is on screen, the login activity is started, and the clipboard stays empty. setUp points
 * the library-level appContext at the test application before any activity starts. The empty
 * compose rule has no activity of its own and attaches to the one ActivityScenario launches.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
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
class GenerateResultActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        appContext = ApplicationProvider.getApplicationContext()
    }

    /**
     * Each call launches a new activity with the result text as its only extra. The test does not
     * close the returned scenario.
     */
    private fun open(result: String): ActivityScenario<GenerateResultActivity> =
        ActivityScenario.launch(Intent(context, GenerateResultActivity::class.java).putExtra("", result))

    // The copy control is the one clickable without a button role (back and done are buttons).
    private val copyControl = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)

    @Test
    fun resultIsShownAndAGuestsCopyOpensTheLogin() {
        // A launch count of 1 is the state this test treats as a guest.
        AppMmKv.launchCount.value = 1
        open("1. A short draft")
        // onFirst is used because the same text may sit in more than one node, and any one shown
        // is enough.
        rule.onAllNodesWithText("1. A short draft").onFirst().assertIsDisplayed()
        rule.onNode(copyControl).performClick()
        // The login launch is read from the application's shadow rather than from an activity,
        // where the test expects it to be recorded.
        val started = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity
        assertEquals(LoginWXActivity::class.java.name, started.component!!.className)
        // A null primary clip shows the guest's tap copied nothing.
        assertNull(context.getSystemService(ClipboardManager::class.java)!!.primaryClip)
    }
}
