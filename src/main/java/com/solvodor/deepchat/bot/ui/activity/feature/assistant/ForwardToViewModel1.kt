package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import com.solvodor.deepchat.bot.vm.EntertainmentViewModel

// The form fields' change callback: hands each (key, value) edit to EntertainmentViewModel.putParam.
internal class ForwardToViewModel1(private val receiver: Any?) : Function2<String, String, Unit> {
    fun forwardToViewModel(key: String, value: String) {
        (this.receiver as EntertainmentViewModel).putParam(key, value)
    }

    override fun invoke(p1: String, p2: String) {
        forwardToViewModel(p1, p2)
    }
}
