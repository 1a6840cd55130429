package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import android.content.Context
import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Image2VideoActivityTest {
    @get:Rule val rule = createEmptyComposeRule()
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
        AppMmKv.config.value = null
    }

    @After
    fun tearDown() {
        server.stop()
        AppMmKv.callWordGroups.value = CallWordGroup()
    }

    private fun open(): Pair<Activity, TransformVideoViewModel> {
        var opened: Pair<Activity, TransformVideoViewModel>? = null
        ActivityScenario.launch(Image2VideoActivity::class.java).onActivity { opened = it to ViewModelProvider(it)[TransformVideoViewModel::class.java] }
        return opened!!
    }

    /** The generate button: the bottom bar's control that shows the coin cost (no config yet: 0). */
    private fun generate() = rule.onNode(hasClickAction() and hasText("0")).performClick()

    /** Runs the main looper with its clock going (the screen waits on it between steps). */
    private fun runUntil(done: () -> Boolean) = idleUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); done() }

    @Test
    fun pickedImageAndPromptAreUploadedThenTheScreenCloses() {
        val (activity, vm) = open()
        val picked = File(ApplicationProvider.getApplicationContext<Context>().cacheDir, "picked.jpg")
        picked.writeBytes(byteArrayOf(1, 2, 3, 4, 5, 0, -1, 13, 10))
        // What the gallery picker's result writes.
        vm.setFilePath(picked.path)
        rule.onNode(hasSetTextAction()).performTextInput("a cat waves")
        generate()
        runUntil { activity.isFinishing }
        assertTrue(server.uploads.any { it.contentEquals(picked.readBytes()) })
        val work = runBlocking { NetRequestHelp.getListByType(2).await() }.single()
        assertEquals("a cat waves", work.intro)
        assertEquals(null, vm.filePathFlow.value)
    }

    @Test
    fun templateMakeSameUploadsItsImageWithTheVideoIdAndPollsTheTask() {
        // A template whose image the stand-in serves (the file of an earlier text-to-image task).
        val taskId = runBlocking { NetRequestHelp.textToImage("template look", "").first() }.taskId
        val templateImage = server.baseUrl + "files/$taskId.png"
        AppMmKv.callWordGroups.value = CallWordGroup(imgVideoMaterial = listOf(CallWordBean(title = "Wave", content = "waving hello", img = templateImage, videoId = "V42")))
        val (activity, vm) = open()
        // The template row lies below the fold: tap it through its click action.
        rule.onNode(hasClickAction() and hasParent(hasScrollToIndexAction())).performSemanticsAction(SemanticsActions.OnClick)
        rule.onNode(hasAnyAncestor(isDialog()) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        assertEquals("waving hello", vm.inputTextFlow.value.text)
        generate()
        runUntil { server.received.count { it == "QueryTaskBean" } >= 3 }
        assertArrayEquals(URL(templateImage).readBytes(), server.uploads.last())
        val task = runBlocking { NetRequestHelp.getListByType(2).await() }.single()
        assertEquals("V42", task.intro)
        // The stand-in answers "done" (status "") from the second query on, but every hidden status
        // value reads "" too, so the first "in progress" branch takes it: the poll goes on with the
        // loading shown and no result is sent.
        assertEquals(true, vm.loadingStateFlow.value.show)
        assertEquals(false, activity.isFinishing)
        // Only a failed query ends the poll: the loading goes and the screen closes.
        server.banReason = "account closed"
        runUntil { activity.isFinishing }
        assertEquals(false, vm.loadingStateFlow.value.show)
    }
}
