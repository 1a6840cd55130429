/*
 * Composes the shared widgets VipButton, AddImageButton and TypewriterText, and calls
 * PastedTextHandler directly, checking each one's visible text and callbacks.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue

@RunWith(RobolectricTestRunner::class)
class SharedComponentsTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun vipButtonShowsItsCostAndCallsBackOnClick() {
        var clicks = 0
        // With isEnableVip false, the coin cost 80 is shown as text. The next test sets it to true
        // and expects that text gone.
        rule.setContent { VipButton(title = "Make", isEnableVip = false, consumeCoins = 80) { clicks++ } }
        rule.onNodeWithText("80").assertIsDisplayed()
        rule.onNodeWithText("Make").performClick()
        assertEquals(1, clicks)
    }

    @Test
    fun vipButtonHidesTheCostForMembers() {
        rule.setContent { VipButton(title = "Make", isEnableVip = true, consumeCoins = 80) {} }
        rule.onNodeWithText("80").assertDoesNotExist()
    }

    @Test
    fun addImageButtonIsTappedInItsSlot() {
        var clicks = 0
        rule.setContent { AddImageButton(onClick = { clicks++ }) }
        // The click lands at the center of the root, so the button's clickable area must cover
        // that point.
        rule.onRoot().performTouchInput { click(center) }
        assertEquals(1, clicks)
    }

    @Test
    fun pastedTextPutsTheCursorAfterIt() {
        var value = TextFieldValue("ab")
        // PastedTextHandler returns a function of the pasted text. "ab" plus "cd" gives "abcd"
        // with the cursor collapsed at index 4, the new text's length.
        PastedTextHandler(value, { value = it }, 10)("cd")
        assertEquals(TextFieldValue("abcd", TextRange(4)), value)
    }

    @Test
    fun typewriterTextRevealsEveryCharacterThenCompletes() {
        var done = false
        rule.setContent { TypewriterText(text = "Hi!", typingSpeed = 10L, onComplete = { done = true }) }
        // onComplete sets done once typing finishes, and the wait fails after 5 s otherwise. Each
        // character is then looked up among all nodes, so a match in any node passes.
        rule.waitUntil(5_000) { done }
        rule.waitForIdle()
        listOf("H", "i", "!").forEach { rule.onAllNodesWithText(it).fetchSemanticsNodes().let { n -> assertTrue(it, n.isNotEmpty()) } }
    }
}
