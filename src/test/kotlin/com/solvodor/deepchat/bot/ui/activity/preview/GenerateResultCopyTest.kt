/*
 * Checks that copy on the generated-result screen puts the shown text on the system clipboard when
 * the launch count is 0. showAndCopy builds the activity through Robolectric with the text as its
 * extra, waits out the rapid-click window, taps the one clickable without a role, and waits for
 * idle. Only after that does the test read the clipboard.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import me.hgj.mvvmhelper.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenerateResultCopyTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read fetches the clipboard service afresh from the context.
     */
    private val clipboard get() = context.getSystemService(ClipboardManager::class.java)!!

    @Before
    fun setUp() {
        appContext = ApplicationProvider.getApplicationContext()
    }

    /** Shows a generated text and taps copy (the one clickable that is not a button). */
    private fun showAndCopy(text: String) {
        // The extra's key is computed at run time by StringCipher.decrypt rather than written as a
        // literal.
        val intent = Intent(context, GenerateResultActivity::class.java).putExtra(StringCipher.decrypt("", ""), text)
        // setup() takes the activity through create, start and resume, so its compose content
        // exists before the node lookup.
        Robolectric.buildActivity(GenerateResultActivity::class.java, intent).setup()
        Thread.sleep(350) // a tap within 300 ms of an earlier one (another test's) is dropped as a rapid click
        rule.onNode(hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Role)).performClick()
        rule.waitForIdle()
    }

    @Test
    fun copyPutsTheResultOnTheClipboard() {
        // A launch count of 0, unlike the guest case's 1, is the state in which this test expects
        // the copy to reach the clipboard.
        AppMmKv.launchCount.value = 0
        showAndCopy("Draft based on 1 line(s) of input.")
        // Item 0 of the clip must match the exact text that was passed in.
        assertEquals("Draft based on 1 line(s) of input.", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }
}
