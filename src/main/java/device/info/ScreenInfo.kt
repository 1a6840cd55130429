/*
 * Measures the physical display once, at construction, and stores a resolution string and a
 * diagonal size in inches. It also offers app paths and an OS brand check, each through SafeRunner
 * with a fallback value. If measuring fails, screenSize stays 0.0 and mScreenResolution is never
 * set, so getResolution then throws.
 */
package device.info

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import device.risk.SafeRunner
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.pow
import kotlin.math.sqrt

class ScreenInfo(private val context: Context) {


    private lateinit var mScreenResolution: String
    private var screenSize: Double = 0.0

    init {
        SafeRunner.runQuietly { measureScreen() }
    }

    private fun measureScreen() {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        // Width and height are joined with no separator, so a 1080 by 2400 screen gives
        // "10802400".
        mScreenResolution = "${displayMetrics.widthPixels}${displayMetrics.heightPixels}"
        // Pixels divided by dots per inch give the inches on each side. For example, 1080/400 =
        // 2.7 and 2400/400 = 6.0 give a diagonal of about 6.58.
        val screenDiagonal = sqrt(
            (displayMetrics.widthPixels / displayMetrics.xdpi).toDouble().pow(2.0) +
                    (displayMetrics.heightPixels / displayMetrics.ydpi).toDouble().pow(2.0)
        )
        screenSize =
            BigDecimal(screenDiagonal).setScale(2, RoundingMode.HALF_UP).toDouble() // 2位小数
    }

    /**
     * Invokes the static getOsBrand on the looked-up class and compares the result with "harmony",
     * ignoring case. Any failure makes isHarmonyOs return false.
     */
    private fun readHarmony(): Boolean {
        val clazz = Class.forName("")
        val result = clazz.getMethod("getOsBrand").invoke(clazz)
        return "harmony".equals(result as String, ignoreCase = true)
    }

    private fun readFilesPath(): String = context.filesDir.absolutePath

    private fun readPackageName(): String = context.packageName

    fun getFilesPath(): String = SafeRunner.runOrDefault({ readFilesPath() }, "")

    fun getPackageName2(): String = SafeRunner.runOrDefault({ readPackageName() }, "")

    fun getScreenSize() = screenSize

    fun isHarmonyOs(): Boolean = SafeRunner.runOrDefault({ readHarmony() }, false)

    fun getResolution() = mScreenResolution

}
