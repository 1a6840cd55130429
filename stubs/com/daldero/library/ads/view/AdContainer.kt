// Stand-in for the ad module's AdContainer (com.daldero.library.ads, not rebuilt): the view an ad renders into.
package com.daldero.library.ads.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

open class AdContainer @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs)
