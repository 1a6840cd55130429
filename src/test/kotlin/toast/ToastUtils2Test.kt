package toast

import android.app.Application
import android.view.Gravity
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.solvodor.deepchat.bot.utils.ext.initCommon
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ToastUtils2Test {
    @Test
    fun initCommonLetsToastsShowTheirTextAtTheGravitySet() {
        ApplicationProvider.getApplicationContext<Application>().initCommon()
        ToastUtils2.setGravity(Gravity.TOP)
        ToastUtils2.show("saved")
        ShadowLooper.idleMainLooper()
        val toast = ShadowToast.getLatestToast()
        assertEquals("saved", (toast.view as TextView).text.toString())
        assertEquals(Gravity.TOP, toast.gravity)
    }

    @Test
    fun blankTextShowsNoToast() {
        ApplicationProvider.getApplicationContext<Application>().initCommon()
        ToastUtils2.show(" ")
        ShadowLooper.idleMainLooper()
        assertNull(ShadowToast.getLatestToast())
    }
}
