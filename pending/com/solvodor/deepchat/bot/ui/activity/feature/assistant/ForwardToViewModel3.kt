package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.vm.EntertainmentViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ForwardToViewModel3(receiver: Any?) : FunctionReferenceImpl(2, receiver, EntertainmentViewModel::class.java, StringCipher.decrypt("", ""), StringCipher.decrypt("", ""), 0),
    Function2<String, String, Unit> {
    fun forwardToViewModel(key: String, value: String) {
        (this.receiver as EntertainmentViewModel).putParam(key, value)
    }

    override fun invoke(p1: String, p2: String) {
        forwardToViewModel(p1, p2)
    }
}
