/*
 * Launches the coin usage screen against the test backend and waits up to 10 seconds for the
 * "Opening balance" entry. It then checks that both "+100" and "100" are on screen.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import backend.StubServer
import backend.startTestBackend
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoldCoinUsageScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun usageListShowsTheStandInsEntries() {
        ActivityScenario.launch(GoldCoinUsageActivity::class.java)
        // waitUntil throws once its 10,000 ms run out without the entry appearing.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Opening balance").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("+100").assertExists()
        // onNodeWithText matches the whole text by default, so "100" does not match "+100", and
        // each lookup needs exactly one node.
        rule.onNodeWithText("100").assertExists()
    }
}
