/*
 * Drives Text2ImageActivity against a test backend through three cases: sending a prompt with a
 * chosen style until the generated image arrives, filling the prompt from a served suggestion, and
 * deleting a history item through the view model. The bar's controls are found as the clickables
 * beside the text field and are addressed by index. Taps are spaced beyond a 300 ms rapid-click
 * guard. Call word groups in AppMmKv are cleared in tearDown because the store outlives each test.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyChild
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.vm.TextToImageViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.onRoot

@RunWith(RobolectricTestRunner::class)
class Text2ImageActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
        AppMmKv.launchCount.value = 2
    }

    @After
    fun tearDown() {
        server.stop()
        AppMmKv.callWordGroups.value = CallWordGroup()
    }

    private fun open(): TextToImageViewModel {
        var vm: TextToImageViewModel? = null
        // The view model comes from the activity's own provider, so it is the same instance the
        // screen uses.
        ActivityScenario.launch(Text2ImageActivity::class.java).onActivity { vm = ViewModelProvider(it)[TextToImageViewModel::class.java] }
        return vm!!
    }

    @Test
    fun promptSentFromTheBarWithAChosenStyleEndsWithTheGeneratedImage() {
        // Only one style is configured, so the panel's first item is Watercolor.
        AppMmKv.callWordGroups.value = CallWordGroup(textImgStyle = listOf("Watercolor"))
        val vm = open()
        // The bar's controls beside its prompt field: chat, style, ratio, panel switch, random prompt, send.
        // They drop a tap within 300 ms of the last one (isRapidClick, on the wall clock).
        val bar = rule.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction()))
        // Sleeping before each tap keeps it more than 300 ms after the previous one, including
        // taps made by earlier tests.
        fun tap(control: Int) = Thread.sleep(350).also { bar[control].performClick() }
        // Following the order listed above, control 1 is the style chip and control 3 opens the
        // panel.
        tap(1)
        tap(3)
        // The open panel lists the config's styles; the chosen one shows on the style chip.
        rule.onNode(hasClickAction() and hasParent(hasScrollToIndexAction() and hasAnyAncestor(hasAnyChild(hasSetTextAction())))).performClick()
        rule.onNodeWithText("Watercolor").assertIsDisplayed()
        // The prompt field keeps its room while the panel is open.
        rule.onNode(hasSetTextAction()).assertIsDisplayed().performTextInput("a red fox")
        // Control 5 sends the prompt.
        tap(5)
        // The poll waits a second between queries on the main looper: let its clock run.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); vm.messagesFlow.value.any { !it.isUser && it.imageUrl != null } }
        // The first non-user message is the assistant's, which holds the image.
        val image = vm.messagesFlow.value.first { !it.isUser }
        assertTrue(image.imageUrl!!.startsWith(server.baseUrl + "files/"))
        // Generating ends once the image has arrived.
        assertEquals(false, vm.generatingFlow.value)
        val sent = runBlocking { NetRequestHelp.getUserTextToImgList().first() }.single().intro
        // The sent intro starts with the typed prompt and contains the chosen style name.
        assertTrue(sent, sent.startsWith("a red fox") && sent.contains("Watercolor"))
        rule.onNodeWithText(sent).assertIsDisplayed()
        // The user's bubble sits on the right.
        val bubble = rule.onNodeWithText(sent).getBoundsInRoot()
        val root = rule.onRoot().getBoundsInRoot()
        // Comparing sums compares centers. For example, a root spanning 0..400 sums to 400, while
        // a bubble at 250..390 sums to 640, so its center lies right of the middle.
        assertTrue(bubble.left + bubble.right > root.left + root.right)
    }

    @Test
    fun diceOnAFreshServerFillsThePromptWithAServedSuggestion() {
        // Loads the config from the fresh server, which fills the text-to-image call words before
        // the screen opens.
        runBlocking { AppMmKv.refreshConfig() }
        val suggestions = AppMmKv.callWordGroups.value.textImgCallWord.map { it.content }
        assertTrue(suggestions.isNotEmpty())
        open()
        Thread.sleep(350)
        // Control 4 is the random prompt control.
        rule.onAllNodes(hasClickAction() and hasAnySibling(hasSetTextAction()))[4].performClick()
        // Reads the field's current text from its semantics.
        val text = rule.onNode(hasSetTextAction()).fetchSemanticsNode().config[SemanticsProperties.EditableText].text
        assertTrue(text, text in suggestions)
        // The dice only fills the field; nothing is sent to the server.
        assertTrue(runBlocking { NetRequestHelp.getUserTextToImgList().first() }.isEmpty())
    }

    @Test
    fun deletingASelectedHistoryItemRemovesItHereAndOnTheServer() {
        // A task created before the screen opens shows up in its history.
        runBlocking { NetRequestHelp.textToImage("an old prompt", "").first() }
        val vm = open()
        // The history loads asynchronously after launch.
        idleUntil { vm.messagesFlow.value.isNotEmpty() }
        rule.onNodeWithText("an old prompt").assertIsDisplayed()
        // Selection mode is switched on before an item is toggled and the selection deleted.
        vm.enterSelectionMode()
        vm.toggleSelection(vm.messagesFlow.value.first().id)
        vm.deleteSelectedMessage()
        idleUntil { vm.messagesFlow.value.isEmpty() }
        assertEquals(false, vm.selectionModeFlow.value)
        // The item is also gone from the server's list.
        assertTrue(runBlocking { NetRequestHelp.getUserTextToImgList().first() }.isEmpty())
    }
}
