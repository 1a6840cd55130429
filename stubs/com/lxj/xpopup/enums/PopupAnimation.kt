// Stand-in for XPopup's PopupAnimation (com.lxj.xpopup, not served): the show animations the code picks.
package com.lxj.xpopup.enums

enum class PopupAnimation {
    ScaleAlphaFromCenter,
    TranslateAlphaFromTop,
}
