// Stand-in for XPopup's CenterPopupView (com.lxj.xpopup, not served): the impl layout in the middle of the window.
package com.lxj.xpopup.core

import android.content.Context

open class CenterPopupView(context: Context) : BasePopupView(context)
