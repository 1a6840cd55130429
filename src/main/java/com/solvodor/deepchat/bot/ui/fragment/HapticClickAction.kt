/*
 * Gates a click behind two optional checks, then gives ToggleOn haptic feedback and enters
 * selection mode on the view model; either check can end the click early.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.vm.ProfileViewModel
import com.daldero.module.user.ui.LoginWXActivity

class HapticClickAction(private val isLoginRequired: Boolean ,private  val isLoginCheck: Boolean , private val feedback: HapticFeedback , private val viewModel: ProfileViewModel) {

    fun onClick(){
        //权限控制，防重复点击
        if (isLoginRequired) {
            if(isRapidClick()){
                return
            }
        }
        if (isLoginCheck) {
            // Only a launch count of exactly 1 redirects to LoginWXActivity; a count of 0 or 2
            // falls through to selection mode.
            if (AppMmKv.launchCount.value == 1){
                LoginWXActivity.launch()
                return
            }
        }

        feedback.performHapticFeedback(HapticFeedbackType.ToggleOn)
        viewModel.enterSelectionMode()

    }

}
