/*
 * Checks the showLoading and dismissLoading extensions on a ComponentActivity: showLoading puts up
 * a dialog whose loading_tips text is the given message, and dismissLoading hides that same
 * dialog.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.widget.TextView
import androidx.activity.ComponentActivity
import com.solvodor.deepchat.bot.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class LoadingDialogExtTest {
    @Test
    fun showLoadingShowsTheMessageAndDismissLoadingClosesIt() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.showLoading("Working")
        // Taken as Robolectric's latest dialog, so showLoading must have shown it before
        // returning.
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Working", dialog.findViewById<TextView>(R.id.loading_tips)!!.text.toString())
        activity.dismissLoading()
        // The same dialog object is checked, so dismissLoading closes the one it showed rather
        // than some other one.
        assertFalse(dialog.isShowing)
    }
}
