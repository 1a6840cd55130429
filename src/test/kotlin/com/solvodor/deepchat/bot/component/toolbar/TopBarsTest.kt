/*
 * Checks the click wiring of two top bars. CommonTopBar shows its title and calls onBackClick,
 * while ProfileTopBar has a single clickable, the settings action, and no back button.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TopBarsTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun commonTopBarShowsTitleAndGoesBack() {
        var back = 0
        rule.setContent { CommonTopBar(title = "Settings", onBackClick = { back++ }) }
        rule.onNodeWithText("Settings").assertIsDisplayed()
        // The first clickable node is taken as the back control, and the counter reaching 1 shows
        // one call per tap.
        rule.onAllNodes(hasClickAction())[0].performClick()
        assertEquals(1, back)
    }

    @Test
    fun profileTopBarOpensSettingsAndHasNoBackButton() {
        var settings = 0
        rule.setContent { ProfileTopBar(title = "Me", onSettingsClick = { settings++ }) }
        val clickable = rule.onAllNodes(hasClickAction())
        // Exactly one clickable means the settings action is present and no back button is.
        clickable.assertCountEquals(1)
        clickable[0].performClick()
        assertEquals(1, settings)
    }
}

