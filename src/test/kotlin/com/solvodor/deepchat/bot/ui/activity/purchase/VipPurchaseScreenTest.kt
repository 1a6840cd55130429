/*
 * Drives the VIP purchase screen under Robolectric against a PayingBackend whose orders, queries
 * and paid flag the tests read and set. Before each test the launch count is reset. open then
 * stores a ConfigBean in AppMmKv.config, launches the activity and waits until the "Plan 3" row is
 * composed, after which a pay tap goes through tapPay. Once an order is made, the activity's next
 * started intent is polled to reach the pay page. Moving the scenario to STARTED and back to
 * RESUMED plays the return from that page, which leads to the order query and its result dialog.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.app.AlertDialog
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.setting.PayWebViewActivity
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
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class VipPurchaseScreenTest {
    /**
     * The empty rule owns no activity: ActivityScenario launches it in open, and the rule only
     * finds the Compose nodes of whatever activity is showing.
     */
    @get:Rule val rule = createEmptyComposeRule()

    private lateinit var backend: PayingBackend

    @Before
    fun setUp() {
        backend = PayingBackend()
        // AppMmKv is shared state, so the launch count is set before every test rather than left
        // at whatever an earlier test wrote.
        AppMmKv.launchCount.value = 0
    }

    @After
    fun tearDown() = backend.stop()

    /**
     * The config must be in AppMmKv before launch for the activity to see it when created; waiting
     * for "Plan 3" means the plan list has arrived with at least three rows before any tap.
     */
    private fun open(config: ConfigBean = ConfigBean()): ActivityScenario<VipPurchaseActivity> {
        AppMmKv.config.value = config
        val scenario = ActivityScenario.launch(VipPurchaseActivity::class.java)
        rule.waitFor { rule.onAllNodesWithText("Plan 3").fetchSemanticsNodes().isNotEmpty() }
        return scenario
    }

    /** Waits until the made order has opened its pay page, and returns that start. */
    private fun waitForThePayPage(scenario: ActivityScenario<VipPurchaseActivity>): android.content.Intent {
        // nextStartedActivity hands each recorded start out once, so the intent is kept here as
        // soon as it appears and the loop stops at the first non-null one.
        var started: android.content.Intent? = null
        rule.waitFor {
            scenario.onActivity { started = shadowOf(it).nextStartedActivity }
            started != null
        }
        // Cannot be null here because waitFor only returns once the condition held; if the page
        // never opens, waitFor times out first.
        return started!!
    }

    @Test
    fun listsTheStandInsPlansAndMarksTheSelectedOne() {
        open()
        rule.onNodeWithText("Plan 1").assertExists()
        rule.onNodeWithText("Plan 2").assertExists()
        // The offer text sits inside a merged row, hence the unmerged tree; it is composed only
        // for the selected plan, so Plan 1 starts out selected.
        assertTrue(rule.onAllNodesWithText("Plan 1 offer", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())

        rule.onNodeWithText("Plan 2").performClick()
        rule.waitForIdle()
        // After tapping Plan 2 the offer label moves: it is present for Plan 2 and gone from Plan
        // 1.
        assertTrue(rule.onAllNodesWithText("Plan 2 offer", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty())
        assertTrue(rule.onAllNodesWithText("Plan 1 offer", useUnmergedTree = true).fetchSemanticsNodes().isEmpty())
    }

    @Test
    fun payingWithTheAgreementsShownButUntickedMakesNoOrder() {
        // agreementMode 1 shows the agreements, and by this test's expectation they start
        // unticked, so the pay tap must be refused.
        open(ConfigBean(agreementMode = 1))
        rule.tapPay("Plan 1 offer")
        rule.waitForIdle()
        // The pause gives any request started off the main looper time to reach the backend;
        // waitForIdle alone covers only Compose and the main looper.
        Thread.sleep(300)
        rule.waitForIdle()
        assertTrue(backend.orders.isEmpty())
        // A null next start on the application means no pay page was opened.
        assertEquals(null, shadowOf(androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()).nextStartedActivity)
    }

    @Test
    fun payingMakesAnOrderAndTheQueryReportsItUnpaid() {
        val scenario = open()
        rule.tapPay("Plan 1 offer")
        assertEquals(PayWebViewActivity::class.java.name, waitForThePayPage(scenario).component!!.className)
        // Exactly one order for one tap.
        assertEquals(1, backend.orders.size)

        // Back from the pay page: the order is queried, and the unpaid answer offers to query again.
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        // The dialog only appears after the query's answer, so both the recorded query and the
        // dialog are awaited together.
        rule.waitFor { backend.queries.size == 1 && ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // Only the paid answer's message carries "[VIP]", as the next test checks, so its absence
        // marks the unpaid dialog.
        assertFalse(shadowOf(dialog).message.contains("[VIP]"))
        assertTrue(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown)
    }

    @Test
    fun aPaidAnswerShowsTheSuccessDialogAndRefreshesTheConfig() {
        // "before payment" is a marker: once the config is fetched again its contactInfo differs,
        // which is how the wait below detects the refresh.
        val scenario = open(ConfigBean(contactInfo = "before payment"))
        rule.tapPay("Plan 1 offer")
        waitForThePayPage(scenario)
        // Set before resuming so that the query triggered by the resume gets the paid answer.
        backend.paid = true
        scenario.moveToState(Lifecycle.State.STARTED)
        scenario.moveToState(Lifecycle.State.RESUMED)
        rule.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null && AppMmKv.config.value?.contactInfo != "before payment" }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertTrue(shadowOf(dialog).message.contains("[VIP]"))
        // The 100 coins come from the refreshed config, not from the one passed to open.
        assertEquals(100, AppMmKv.config.value!!.coinBalance)

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The success dialog's positive button closes the purchase page.
        scenario.onActivity { assertTrue(it.isFinishing) }
    }
}
