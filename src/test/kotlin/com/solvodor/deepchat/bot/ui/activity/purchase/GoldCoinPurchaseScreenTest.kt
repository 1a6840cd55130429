/*
 * Opens the coin purchase screen behind PayingBackend and waits for the packages to load. It then
 * taps the pay button for the plan tagged "Plan 1 offer" and waits until the backend has recorded
 * one order request. setUp builds the backend before the activity launches.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoldCoinPurchaseScreenTest {
    @get:Rule val rule = createEmptyComposeRule()

    private lateinit var backend: PayingBackend

    @Before
    fun setUp() {
        backend = PayingBackend()
        // A default ConfigBean, so no config value left by another test carries into this screen.
        AppMmKv.config.value = ConfigBean()
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun listsTheCoinPackagesAndPayingMakesAnOrder() {
        ActivityScenario.launch(GoldCoinPurchaseActivity::class.java)
        // Coin amounts come only with the coin price type.
        rule.waitFor { rule.onAllNodesWithText("300").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("100").assertExists()

        rule.tapPay("Plan 1 offer")
        // waitFor fails after 10 seconds if no order request reaches the backend.
        rule.waitFor { backend.orders.size == 1 }
    }
}
