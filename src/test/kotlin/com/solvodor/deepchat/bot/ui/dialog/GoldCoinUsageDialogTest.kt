/*
 * Checks that confirming GoldCoinUsageDialog, shown over a bare ComponentActivity with
 * showPopupFromContext, closes the popup and starts GoldCoinPurchaseActivity. The main looper is
 * idled after the tap so the dismissal and the start have both run.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.ui.activity.purchase.GoldCoinPurchaseActivity
import com.solvodor.deepchat.bot.utils.ext.showPopupFromContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GoldCoinUsageDialogTest {
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun confirmOnTheCoinsShortDialogOpensTheCoinPurchasePage() {
        // The message text plays no part here; only the confirm path is checked.
        val popup = activity.showPopupFromContext(GoldCoinUsageDialog(activity, "coins short"))
        popup.popupImplView.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(popup.isShow)
        // The next started intent names the coin purchase page.
        assertEquals(GoldCoinPurchaseActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
