// Stand-in for libpag's PAGView (org.libpag; its native renderer can't run on the JVM host): shows nothing, reports its play calls.
package org.libpag

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class PAGView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    var composition: PAGFile? = null
    private var repeats = 0
    var isPlaying: Boolean = false
        private set

    fun setRepeatCount(count: Int) {
        repeats = count
    }

    fun getRepeatCount(): Int = repeats

    fun play() {
        isPlaying = composition != null
    }

    fun stop() {
        isPlaying = false
    }
}
