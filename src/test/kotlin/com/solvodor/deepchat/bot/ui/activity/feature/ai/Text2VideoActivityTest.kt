/*
 * Drives Text2VideoActivity against a test backend started for each test, through two paths. A
 * typed prompt is submitted as a video task, after which the screen closes. A chosen material
 * shows a loading phase and then opens VideoPreviewActivity while the screen stays open. The
 * generate button is matched by its shown cost of 0, which setUp ensures by clearing the config.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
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
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class Text2VideoActivityTest {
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

    @Test
    fun promptIsSentAsAVideoTaskThenTheScreenCloses() {
        var activity: Activity? = null
        // onActivity runs before launch returns, giving the test the activity to watch for
        // finishing.
        ActivityScenario.launch(Text2VideoActivity::class.java).onActivity { activity = it }
        rule.onNode(hasSetTextAction()).performTextInput("waves at sunset")
        // The generate button shows the coin balance (no config yet: 0).
        rule.onNode(hasClickAction() and hasText("0")).performClick()
        // Advances the main looper 100 ms at a time, for up to 15 s, until the activity finishes.
        idleUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity!!.isFinishing }
        // Exactly one work of type 2 is recorded, with the prompt as its intro.
        val task = runBlocking { NetRequestHelp.getListByType(2).await() }.single()
        assertEquals("waves at sunset", task.intro)
    }

    @Test
    fun chosenMaterialOpensItsVideoPreviewAfterTheLoading() {
        // Both urls point at the test server's files path.
        val material = CallWordBean(title = "Sea", content = "a calm sea", img = server.baseUrl + "files/sea.png", url = server.baseUrl + "files/sea.mp4")
        AppMmKv.callWordGroups.value = CallWordGroup(textVideoMaterial = listOf(material))
        var activity: Activity? = null
        var vm: TransformVideoViewModel? = null
        ActivityScenario.launch(Text2VideoActivity::class.java).onActivity { activity = it; vm = ViewModelProvider(it)[TransformVideoViewModel::class.java] }
        // The material row lies below the fold: tap it through its click action, then "use" it in its preview.
        rule.onNode(hasClickAction() and hasParent(hasScrollToIndexAction())).performSemanticsAction(SemanticsActions.OnClick)
        // The preview dialog's only Button-role node is the "use" action.
        rule.onNode(hasAnyAncestor(isDialog()) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button)).performClick()
        rule.onNode(hasClickAction() and hasText("0")).performClick()
        // The loading shows at once, before the clock is advanced.
        assertTrue(vm!!.loadingStateFlow.value.show)
        // The screen's coroutines run on the compose test clock: let the 1.5-2 s loading pass.
        rule.mainClock.advanceTimeBy(2_100)
        assertFalse(vm!!.loadingStateFlow.value.show)
        // The preview was started directly by this activity.
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(VideoPreviewActivity::class.java.name, started.component!!.className)
        // The four hidden extra keys (content, video url, image, flag) all read "", so the intent keeps
        // one extra: the last one put, the flag.
        val extras = started.extras!!
        assertEquals(listOf<Any?>(true), extras.keySet().map { extras.get(it) })
        // Unlike the prompt path, this screen stays open.
        assertFalse(activity!!.isFinishing)
    }
}
