/*
 * Click handler that opens a video preview for one index. It applies the same rapid-click check
 * and the launch-count login check as the modifier-based helper. If both pass, it records the
 * index in previewingIndexState and then sets showVideoPreviewState to true.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import com.solvodor.deepchat.bot.component.common.isRapidClick
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity

class StateLoginClickAction(
    private val checkRapid: Boolean,
    private val needLogin: Boolean,
    private val index: Int,
    private val previewingIndexState: MutableIntState,
    private val showVideoPreviewState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        if (checkRapid && isRapidClick()) return
        if (needLogin && AppMmKv.launchCount.value == 1) {
            LoginWXActivity.start()
            return
        }
        previewingIndexState.intValue = index
        showVideoPreviewState.value = true
    }
}
