/*
 * Checks the report form of ReportActivity under Robolectric, against a test backend started
 * before each test and stopped after it. open builds the activity through its full setup and binds
 * ActivityReportBinding to the real views, so the tests type into and tap those. A filled form is
 * sent, closing the page with a done toast; an empty one is refused with a toast and the page
 * stays open.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.view.ViewGroup
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.databinding.ActivityReportBinding
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReportActivityTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() = server.stop()

    private fun open(): Pair<ReportActivity, ActivityReportBinding> {
        val activity = Robolectric.buildActivity(ReportActivity::class.java).setup().get()
        // The layout's root is the first child of android.R.id.content, so binding that child
        // reaches the views the activity set as its content.
        return activity to ActivityReportBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
    }

    @Test
    fun reportFormSubmitsItsText() {
        val (activity, binding) = open()
        binding.editContent.setText("A work shows something it should not")
        binding.editContacts.setText("13800001111")
        binding.btnReport.performClick()
        // The page finishes only after the backend has answered, so the looper is idled until then
        // and the toast is read afterwards.
        idleUntil { activity.isFinishing }
        assertEquals(activity.getString(R.string.setting_report_done), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun emptyReportIsRefused() {
        val (activity, binding) = open()
        // Nothing was typed; the refusal happens right in the click, so the toast is checked
        // without idling.
        binding.btnReport.performClick()
        assertEquals(activity.getString(R.string.setting_report_empty), ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }
}
