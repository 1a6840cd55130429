package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.app.Activity
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
    fun tearDown() = server.stop()

    @Test
    fun promptIsSentAsAVideoTaskThenTheScreenCloses() {
        var activity: Activity? = null
        ActivityScenario.launch(Text2VideoActivity::class.java).onActivity { activity = it }
        rule.onNode(hasSetTextAction()).performTextInput("waves at sunset")
        // The generate button shows the coin balance (no config yet: 0).
        rule.onNode(hasClickAction() and hasText("0")).performClick()
        idleUntil(15_000) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); activity!!.isFinishing }
        val task = runBlocking { NetRequestHelp.getListByType(2).await() }.single()
        assertEquals("waves at sunset", task.intro)
    }
}
