/*
 * Covers the work-assistant and entertainment flows. Config screens are opened with a type name in
 * the intent, as the list cards do. A filled form generates text that is passed to
 * GenerateResultActivity, an empty required field sends nothing, and list cards open either their
 * config or, for a guest, the login screen. A test backend runs for each test, and launchCount is
 * set to 0, which the screens read as logged in; the guest test sets it to 1.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.daldero.module.user.ui.LoginWXActivity
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.preview.GenerateResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AssistantGenerateTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
        AppMmKv.launchCount.value = 0 // logged in, as the login observers store it
    }

    @After
    fun tearDown() = server.stop()

    /** Opens a config screen as the list cards do: the type's name under the (hidden) extra key. */
    private fun <T : Activity> openConfig(type: Class<T>, typeName: String): T {
        val intent = Intent(ApplicationProvider.getApplicationContext(), type)
            .putExtra(StringCipher.decode("", ""), typeName)
        // setup() takes the activity through create, start and resume, so its Compose content is
        // on screen.
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The generate button: the one clickable node showing the remaining count. */
    private fun clickGenerate() = rule.onNode(hasClickAction() and hasText("0")).performClick()

    /**
     * Idles until the activity has started another one, and returns the first intent it launched.
     */
    private fun waitForResult(activity: Activity): Intent {
        var started: Intent? = null
        idleUntil {
            started = shadowOf(activity).nextStartedActivity
            started != null
        }
        return started!!
    }

    @Test
    fun filledWorkAssistantFormGeneratesAndShowsTheText() {
        // The name "B" is turned back into WorkAssistantType.B when the config screen reads it.
        val config = openConfig(WorkAssistantConfigActivity::class.java, "B")
        assertEquals(com.solvodor.deepchat.bot.data.model.WorkAssistantType.B, config.assistantType)
        // Filling the first field is enough for the form to generate.
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("quarterly sales review")
        clickGenerate()

        val result = waitForResult(config)
        assertEquals(GenerateResultActivity::class.java.name, result.component?.className)
        val text = result.getStringExtra(StringCipher.decrypt("", "")).orEmpty()
        // The result text opens with "Draft based on" and contains the input with its first letter
        // capitalized.
        assertTrue(text, text.startsWith("Draft based on") && "Quarterly sales review" in text)

        // Building the result screen from that intent renders the text, which is found below.
        Robolectric.buildActivity(GenerateResultActivity::class.java, result).setup()
        rule.onAllNodes(hasText("Quarterly sales review", substring = true)).onFirst().assertExists()
    }

    @Test
    fun emptyRequiredFieldSendsNothing() {
        // Type A with nothing typed, so the form's required field stays empty.
        val config = openConfig(WorkAssistantConfigActivity::class.java, "A")
        clickGenerate()
        val end = System.currentTimeMillis() + 1500 // a request answers well within this
        idleUntil { System.currentTimeMillis() > end }
        // Null means that no result screen was started.
        assertNull(shadowOf(config).nextStartedActivity)
    }

    @Test
    fun entertainmentFormGeneratesTheText() {
        // Entertainment types are passed by name in the same way, here DAILY_5.
        val config = openConfig(EntertainmentConfigActivity::class.java, "DAILY_5")
        rule.onAllNodes(hasSetTextAction()).onFirst().performTextInput("a rainy monday")

        clickGenerate()
        val result = waitForResult(config)
        assertEquals(GenerateResultActivity::class.java.name, result.component?.className)
        // The entertainment result also contains the input with its first letter capitalized.
        assertTrue(result.getStringExtra(StringCipher.decrypt("", "")).orEmpty().contains("A rainy monday"))
    }

    /** The list cards: the clickables inside the scrolling list or grid. */
    private fun clickCard(index: Int) {
        Thread.sleep(350) // a tap within 300 ms of an earlier one (another test's) is dropped as a rapid click
        rule.onAllNodes(hasClickAction() and hasAnyAncestor(hasScrollAction()))[index].performClick()
    }

    @Test
    fun workListCardOpensTheConfigOfItsType() {
        val list = Robolectric.buildActivity(WorkAssistantActivity::class.java).setup().get()
        // Card 1, the second in the list, leads to type B.
        clickCard(1)
        val next = shadowOf(list).nextStartedActivity
        assertEquals(WorkAssistantConfigActivity::class.java.name, next.component?.className)
        assertEquals("B", next.getStringExtra(StringCipher.decode("", "")))
    }

    @Test
    fun guestTapOnAnEntertainmentCardOpensTheLogin() {
        // The value 1 marks a guest.
        AppMmKv.launchCount.value = 1
        val list = Robolectric.buildActivity(EntertainmentActivity::class.java).setup().get()
        // For a guest, tapping this card leads to the login screen and not to the config.
        clickCard(2)
        val next = shadowOf(list).nextStartedActivity
        assertEquals(LoginWXActivity::class.java.name, next.component?.className)
    }
}
