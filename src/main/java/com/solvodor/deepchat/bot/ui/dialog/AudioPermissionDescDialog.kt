/*
 * Builds a positioned popup that inflates the audio permission description layout and makes it as
 * wide as the screen.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.solvodor.deepchat.bot.R
import com.lxj.xpopup.core.PositionPopupView

@SuppressLint("ViewConstructor")
class AudioPermissionDescDialog(context: Context) : PositionPopupView(context) {

    override fun getImplLayoutId(): Int =R.layout.dialog_audio_permission_desc_layout

    /**
     * Reads the display width in pixels on each call, so the popup spans the screen horizontally
     * instead of wrapping its content.
     */
    override fun getPopupWidth(): Int {
        return context.resources.displayMetrics.widthPixels
    }



}
