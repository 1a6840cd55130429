/*
 * Robolectric tests of the device fingerprint collector. The main test installs a system package
 * and a user package and starts DeviceFingerprint.instance with a callback that receives the JSON
 * report. It waits up to 20 seconds for that report, checks its fields against Build and
 * ScreenInfo, and parses the same JSON back through DeviceInfoProvider. The other tests cover a
 * report asked for before any collection and the root, fingerprint and screen checks on the
 * emulated device.
 */
package fingerprint

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import androidx.test.core.app.ApplicationProvider
import cn.zenbedex.mobrisk.TDRiskCallback
import cn.zenbedex.mobrisk.providers.DeviceInfoProvider
import device.info.RootChecker
import device.info.ScreenInfo
import option.InitOption
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import device.info.FingerprintChecker
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class DeviceFingerprintTest {
    @Test
    fun reportOfTheDeviceHoldsItsScreenAndBuildAndParsesBack() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // One system app and one user app beside the app itself.
        fun install(name: String, appFlags: Int) = shadowOf(context.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply { packageName = name; flags = appFlags }
        })
        install("com.example.system", ApplicationInfo.FLAG_SYSTEM)
        install("com.example.user", 0)
        val done = CountDownLatch(1)
        var report: JSONObject? = null
        DeviceFingerprint.instance.init(context, InitOption(TDRiskCallback { report = it; done.countDown() }))
        // The report arrives through the callback, so the latch blocks until it fires; a timeout
        // fails the test.
        assertTrue(done.await(20, TimeUnit.SECONDS))

        val detail = report!!.getJSONObject("device_detail")
        assertEquals(Build.MODEL, detail.getString("model"))
        assertEquals(ScreenInfo(context).getScreenSize().toString(), detail.getString("screenInches"))
        assertEquals(64, report!!.getString("device_id").length)
        assertEquals("false", report!!.getJSONObject("device_risk_label").getString("root"))

        val parsed = DeviceInfoProvider(report!!)
        assertEquals(Build.MODEL, parsed.getBuildInfo().model)
        assertEquals(report!!.getString("device_id"), parsed.getDeviceInfo().deviceId)
        assertFalse(parsed.getRiskInfo().isRooted)
        val apps = parsed.getAppListInfo()
        assertEquals(listOf("com.example.system"), apps.sysAppList.split(","))
        // The app under test is itself a user package, so it is listed beside the installed one.
        // The order is not fixed, so the two are compared as a set.
        assertEquals(setOf("com.example.user", context.packageName), apps.userAppList.split(",").toSet())
    }

    @Test
    fun reportAskedBeforeAnyCollectionIsNull() {
        assertNull(DeviceFingerprint().buildReport())
    }

    @Test
    fun robolectricDeviceIsNotRooted() {
        assertFalse(RootChecker().isRooted())
        // Brand and fingerprint are set to a matching pair, so the genuineness check is expected
        // to pass.
        ShadowBuild.setBrand("google")
        ShadowBuild.setFingerprint("google/raven/raven:14/AP1A.240305.019/11285233:user/release-keys")
        assertTrue(FingerprintChecker().isFingerprintGenuine(ApplicationProvider.getApplicationContext()))
        assertNotNull(ScreenInfo(ApplicationProvider.getApplicationContext()).getResolution())
    }
}
