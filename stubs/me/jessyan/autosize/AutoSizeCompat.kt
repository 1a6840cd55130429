// Stand-in for AndroidAutoSize's AutoSizeCompat (me.jessyan.autosize, not served): scales the display density to a design size.
package me.jessyan.autosize

import android.content.res.Resources
import android.util.DisplayMetrics

object AutoSizeCompat {
    /** Sets the density so that [sizeInDp] dp span the screen's width (or height when [isBaseOnWidth] is false). */
    @JvmStatic
    fun autoConvertDensity(resources: Resources, sizeInDp: Float, isBaseOnWidth: Boolean) {
        val metrics = resources.displayMetrics
        val px = if (isBaseOnWidth) metrics.widthPixels else metrics.heightPixels
        if (px <= 0 || sizeInDp <= 0f) return
        val density = px / sizeInDp
        val fontScale = resources.configuration.fontScale
        metrics.density = density
        metrics.densityDpi = (density * DisplayMetrics.DENSITY_DEFAULT).toInt()
        @Suppress("DEPRECATION")
        metrics.scaledDensity = density * fontScale
    }
}
