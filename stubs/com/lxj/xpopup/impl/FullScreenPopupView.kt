// Stand-in for XPopup's FullScreenPopupView (com.lxj.xpopup, not served): the impl layout filling the window.
package com.lxj.xpopup.impl

import android.content.Context
import com.lxj.xpopup.core.BasePopupView

open class FullScreenPopupView(context: Context) : BasePopupView(context) {
    override val fullScreen: Boolean = true
}
