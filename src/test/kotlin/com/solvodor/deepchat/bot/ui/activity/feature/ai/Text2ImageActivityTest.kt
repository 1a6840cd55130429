package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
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
    fun tearDown() = server.stop()

    private fun open(): TextToImageViewModel {
        var vm: TextToImageViewModel? = null
        ActivityScenario.launch(Text2ImageActivity::class.java).onActivity { vm = ViewModelProvider(it)[TextToImageViewModel::class.java] }
        return vm!!
    }

    @Test
    fun promptSentFromTheBarEndsWithTheGeneratedImage() {
        val vm = open()
        rule.onNode(hasSetTextAction()).performTextInput("a red fox")
        // Send is the bar's last control.
        rule.onAllNodes(hasClickAction() and !hasSetTextAction()).onLast().performClick()
        // The poll waits a second between queries on the main looper: let its clock run.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); vm.messagesFlow.value.any { !it.isUser && it.imageUrl != null } }
        val image = vm.messagesFlow.value.first { !it.isUser }
        assertTrue(image.imageUrl!!.startsWith(server.baseUrl + "files/"))
        assertEquals(false, vm.generatingFlow.value)
        rule.onNodeWithText("a red fox").assertIsDisplayed()
    }

    @Test
    fun deletingASelectedHistoryItemRemovesItHereAndOnTheServer() {
        runBlocking { NetRequestHelp.textToImage("an old prompt", "").first() }
        val vm = open()
        idleUntil { vm.messagesFlow.value.isNotEmpty() }
        rule.onNodeWithText("an old prompt").assertIsDisplayed()
        vm.enterSelectionMode()
        vm.toggleSelection(vm.messagesFlow.value.first().id)
        vm.deleteSelectedMessage()
        idleUntil { vm.messagesFlow.value.isEmpty() }
        assertEquals(false, vm.selectionModeFlow.value)
        assertTrue(runBlocking { NetRequestHelp.getUserTextToImgList().first() }.isEmpty())
    }
}
