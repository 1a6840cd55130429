/*
 * Checks that each settings row opens its page. The clickable nodes are taken as the rows in list
 * order and indexed by the item's position in options. After each tap, the next started intent is
 * compared with the expected activity class.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import com.solvodor.deepchat.bot.data.model.OptionListKt.options
import com.solvodor.deepchat.bot.data.model.SettingItem
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp")
class SettingsActivityTest {
    @get:Rule
    val rule = createAndroidComposeRule<SettingsActivity>()

    @Test
    fun settingItemsOpenTheirPages() {
        val expected = mapOf(
            SettingItem.ReportItem to ReportActivity::class.java,
            SettingItem.AdItem to PersonalizedAdvertisingActivity::class.java,
            SettingItem.WebLinkItem to WebViewActivity::class.java,
            SettingItem.AboutItem to AboutActivity::class.java,
        )
        // The setting rows, in list order.
        val rows = rule.onAllNodes(hasClickAction())
        expected.forEach { (item, page) ->
            // Taps closer together than the rapid-click interval are dropped.
            Thread.sleep(350)
            // The index only matches if the clickable nodes are exactly the rows, in options
            // order; any other clickable node ahead of them would shift every lookup.
            rows[options.indexOf(item)].performClick()
            rule.waitForIdle()
            // nextStartedActivity hands out each start once, so every round sees only the start
            // caused by its own tap.
            assertEquals(page.name, shadowOf(rule.activity).nextStartedActivity.component?.className)
        }
    }
}
