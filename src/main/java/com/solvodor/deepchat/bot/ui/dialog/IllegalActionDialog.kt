/*
 * Shows a centered popup with a message passed in by the caller, and closes it when the confirm
 * button is tapped.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.databinding.DialogIllegalActionLayoutBinding
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.mvvmhelper.ext.clickNoRepeat

@SuppressLint("ViewConstructor")
class IllegalActionDialog(context: Context, private val message: String) : CenterPopupView(context) {

    /**
     * Bound lazily so that binding happens on first use in onCreate, after popupImplView has been
     * inflated from getImplLayoutId.
     */
    private val binding: DialogIllegalActionLayoutBinding by lazy { createBinding() }

    private fun createBinding(): DialogIllegalActionLayoutBinding {
        return DialogIllegalActionLayoutBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        // The message is shown exactly as given; an empty string leaves the content area blank.
        binding.tvContent.text = message

        // clickNoRepeat ignores rapid repeat taps, so dismiss runs only once per burst of taps.
        binding.btnConfirm.clickNoRepeat {
            dismiss()
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_illegal_action_layout
}
