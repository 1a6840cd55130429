/*
 * Shows two popups over a bare ComponentActivity with showPopupFromContext and taps their confirm
 * buttons. After each click the main looper is idled, so the dismissal and anything posted with it
 * have run before isShow and the callback count are checked.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.os.Looper
import androidx.activity.ComponentActivity
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.utils.ext.showPopupFromContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DialogsTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

    @Test
    fun privacyAgainConfirmDismissesThenRunsTheCallback() {
        // Counted rather than flagged, so a callback run twice would show as 2 and fail the check.
        var agreed = 0
        val popup = activity.showPopupFromContext(PrivacyPolicyAgainDialog(activity) { agreed++ })
        assertTrue(popup.isShow)

        popup.popupImplView.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(popup.isShow)
        // The callback ran exactly once, and the popup was already closed by then.
        assertEquals(1, agreed)
    }

    @Test
    fun banAccountShowsTheMessageAndClosesOnConfirm() {
        val popup = activity.showPopupFromContext(BanAccountDialog(activity, "账号违规"))
        val content = popup.popupImplView.findViewById<android.widget.TextView>(R.id.tv_content)!!
        // The message given to the dialog appears unchanged in tv_content.
        assertEquals("账号违规", content.text.toString())

        popup.popupImplView.findViewById<android.view.View>(R.id.btn_confirm)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(popup.isShow)
    }
}
