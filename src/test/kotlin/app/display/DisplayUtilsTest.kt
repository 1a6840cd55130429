/*
 * Checks the dp/px extension functions and the screen width on a fixed xhdpi device, density 2,
 * 360dp wide.
 */
package app.display

import me.hgj.mvvmhelper.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DisplayUtilsTest {
    @Test
    fun convertsWithTheAppDensityAndReadsTheScreen() {
        appContext = RuntimeEnvironment.getApplication()
        // At density 2, 10dp is 20px and 360dp is 720px. 5px is 2.5dp, which the expected 3 shows
        // is rounded up.
        assertEquals(20, 10f.dpToPx())
        assertEquals(3, 5f.pxToDp())
        assertEquals(720, getScreenWidth())
    }
}
