/*
 * Drives ChatViewModel directly against a test backend, without any UI. Each test first loads
 * conversations and idles the main looper until the list or the messages arrive. It then sends
 * messages and checks the streamed answer in messageListFlow, the streaming flag and the
 * parsed-node cache. Other tests check what createNewConversation does mid-answer and after a
 * talk.
 */
package com.solvodor.deepchat.bot.vm

import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import android.os.Looper
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ChatViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun sendMessageStreamsTheReplyIntoTheAnswerAndCompletesIt() {
        val vm = ChatViewModel()
        vm.loadConversations()
        idleUntil { vm.conversationsFlow.value.isNotEmpty() }

        vm.sendMessage("hello world")
        // The streaming flag is already true as sendMessage returns, before any idling.
        assertTrue(vm.isStreamingFlow.value)
        // The answer goes on top, above the question and the conversation's greeting.
        idleUntil { vm.messageListFlow.value.first().let { it.type == 2 && it.isComplete } }

        val answer = vm.messageListFlow.value.first { it.type == 2 }
        // "hello world" has 2 words; reversed they read "world hello". The answer is type 2 and
        // the question type 1.
        assertEquals("You wrote 2 words: \"hello world\".\n\nBackwards it reads: world hello.", answer.content)
        assertEquals("hello world", vm.messageListFlow.value.first { it.type == 1 }.content)
        assertFalse(vm.isStreamingFlow.value)
        // Once the answer is complete, its parsed nodes are cached under the key built from its id
        // and final content.
        assertTrue(vm.parsedNodeCacheFlow.value.containsKey(vm.buildCacheKey(answer.id, answer.content)))
    }

    @Test
    fun newChatTappedMidAnswerKeepsThePartAlreadyStreamed() {
        val vm = ChatViewModel()
        vm.loadConversations()
        idleUntil { vm.messageListFlow.value.isNotEmpty() }
        vm.createNewConversation()
        // 300 words, w1 to w300, make the answer long enough to still be streaming when it is
        // interrupted.
        vm.sendMessage((1..300).joinToString(" ") { "w$it" })
        // Waits for the first chunk, so part of the answer exists before it is stopped.
        idleUntil { vm.messageListFlow.value.first().content.isNotEmpty() }
        // The open conversation is still the empty one, so "new chat" stays on it and only stops the answer.
        vm.createNewConversation()
        shadowOf(Looper.getMainLooper()).idle()
        val answer = vm.messageListFlow.value.first()
        assertEquals(2, answer.type)
        assertTrue(answer.isComplete)
        // The stopped answer keeps the text already streamed and is marked complete; the content
        // is passed as the failure message.
        assertTrue(answer.content, answer.content.startsWith("You"))
    }

    @Test
    fun newChatAfterATalkOpensAnotherConversation() {
        val vm = ChatViewModel()
        vm.loadConversations()
        idleUntil { vm.messageListFlow.value.isNotEmpty() }
        // A new conversation holds the assistant's greeting alone, so "new chat" keeps to it until the user writes.
        vm.createNewConversation()
        // A new conversation holds only the greeting, whose sessionId identifies it.
        val first = vm.messageListFlow.value.single().sessionId
        vm.sendMessage("hello")
        // Waits until the backend's list shows that conversation holding more than the greeting.
        idleUntil { vm.conversationsFlow.value.any { it.sessionId == first && it.chats.size > 1 } }

        vm.createNewConversation()
        // Done once the message list is a single greeting from a different session.
        idleUntil { vm.messageListFlow.value.singleOrNull()?.sessionId.let { it != null && it != first } }
        val ids = vm.conversationsFlow.value.map { it.sessionId }
        assertEquals(ids.distinct(), ids)
        // No session id is listed twice, and the newest conversation is listed first.
        assertNotEquals(first, ids.first())
    }
}
