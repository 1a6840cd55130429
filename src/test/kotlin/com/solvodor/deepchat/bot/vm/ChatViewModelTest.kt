package com.solvodor.deepchat.bot.vm

import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
        assertTrue(vm.isStreamingFlow.value)
        idleUntil { vm.messageListFlow.value.any { it.type == 2 && it.isComplete } }

        val answer = vm.messageListFlow.value.first { it.type == 2 }
        assertEquals("You wrote 2 words: \"hello world\".\n\nBackwards it reads: world hello.", answer.content)
        assertEquals("hello world", vm.messageListFlow.value.first { it.type == 1 }.content)
        assertFalse(vm.isStreamingFlow.value)
        assertTrue(vm.parsedNodeCacheFlow.value.containsKey(vm.buildCacheKey(answer.id, answer.content)))
    }
}
