/*
 * Renders ChatBar with the fixed text "hello" and checks that its send button hands that text to
 * onSend only after sendEnabled turns true. A state value read inside setContent drives the
 * switch, so changing it recomposes the bar without setting the content again.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.input.TextFieldValue
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatBarTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun sendHandsOnTheTypedTextOnlyWhenEnabled() {
        val sent = mutableListOf<String>()
        // Held in Compose state so that flipping it later recomposes ChatBar with the new
        // sendEnabled value.
        val enabled = mutableStateOf(false)
        rule.setContent {
            ChatBar(
                value = TextFieldValue("hello"), onValueChange = {}, isVip = true, messageCount = 0,
                sendEnabled = enabled.value, onCancel = {}, onSend = { sent += it }
            )
        }
        // onNode needs exactly one match, so the send control is expected to be the bar's only
        // node with the Button role.
        val send = rule.onNode(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button))
        send.performClick()
        assertEquals(emptyList<String>(), sent)

        enabled.value = true
        // Lets the recomposition from the state change settle before the second click, so the
        // click lands on the enabled button.
        rule.waitForIdle()
        send.performClick()
        assertEquals(listOf("hello"), sent)
    }
}
