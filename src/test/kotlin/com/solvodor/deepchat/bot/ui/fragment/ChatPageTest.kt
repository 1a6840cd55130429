/*
 * Exercises the Compose chat page against a test backend started before each test and stopped
 * after it. openChat composes ChatPage, takes the ChatViewModel inside that composition, and idles
 * the main looper until the conversation list arrives. Text is searched by substring over the
 * unmerged tree, so text inside nested nodes is still found. Earlier conversations are created by
 * streaming chat requests straight through NetRequestHelp before the page opens. The last test
 * composes RandomMessagesPanel alone.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.swipeRight
import androidx.lifecycle.viewmodel.compose.viewModel
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.StringList
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.vm.ChatViewModel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.wrapper.param.toAwaitStream
import stream.StreamListener

@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class ChatPageTest {
    @get:Rule
    val rule = createComposeRule()

    private lateinit var server: StubServer
    private lateinit var viewModel: ChatViewModel

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    /**
     * True when any node's text contains the given text anywhere.
     */
    private fun shows(text: String) =
        rule.onAllNodes(hasText(text, substring = true), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * Waits up to 10 s, failing with a timeout if the text never appears.
     */
    private fun waitFor(text: String) = rule.waitUntil(10_000) { shows(text) }

    /** Opens the chat page and waits until the conversation list has loaded and one is selected. */
    private fun openChat() {
        rule.setContent {
            // viewModel() with its default owner and key, so a ChatPage asking for ChatViewModel
            // the same way receives this very instance.
            viewModel = viewModel()
            ChatPage()
        }
        // The list's reply resumes on the main looper, which a plain waitUntil does not run.
        idleUntil { viewModel.conversationsFlow.value.isNotEmpty() }
    }

    @Test
    fun sentMessageShowsThenTheStreamedReply() {
        openChat()
        rule.onNode(hasSetTextAction()).performTextInput("hello there")
        // Typing alone sends nothing; the IME action on the same field sends it.
        rule.onNode(hasSetTextAction()).performImeAction()

        waitFor("hello there")
        // The stand-in streams its answer word by word; once complete it is rendered as markdown.
        waitFor("Backwards it reads: there hello.")
        // "hello there" has two words, and the reply reverses them into "there hello".
        assertTrue(shows("You wrote 2 words"))
    }

    @Test
    fun choosingAConversationInTheDrawerShowsItsMessages() {
        // Two earlier conversations on the backend, each with a question and its answer.
        runBlocking {
            // Session ids A1 and B1 keep the two questions in separate conversations.
            for ((text, session) in listOf("first question" to "A1", "second question" to "B1")) {
                // The listener ignores the chunks; awaiting each stream means both conversations
                // exist on the backend before the page loads its list.
                NetRequestHelp.buildChatRequest(text, session).toAwaitStream(object : StreamListener {
                    override fun onResult(result: String, isLast: Boolean) = Unit
                }).await()
            }
        }
        openChat()
        // Before choosing, the first conversation's answer is not on screen.
        assertFalse(shows("Backwards it reads: question first."))

        // A right swipe opens the drawer that lists the conversations.
        rule.onRoot().performTouchInput { swipeRight() }
        // Matching text and click action together picks the drawer entry, not some other node with
        // the same text.
        rule.onNode(hasText("first question") and hasClickAction()).performClick()

        waitFor("Backwards it reads: question first.")
        // Only the chosen conversation's messages are shown.
        assertFalse(shows("Backwards it reads: question second."))
    }

    @Test
    fun suggestedPromptHandsOnItsOwnText() {
        var sent: String? = null
        rule.setContent { RandomMessagesPanel { sent = it } }
        rule.onAllNodes(hasClickAction())[0].performClick()
        // The first clickable suggestion hands StringList.texts[0] to the callback unchanged.
        assertEquals(StringList.texts[0], sent)
    }
}
