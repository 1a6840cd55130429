/*
 * Adapts DigitalAvatarSpeechViewModel.toggleSelection to an (Int) -> Unit callback, so invoking it
 * with an index toggles that selection.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.vm.DigitalAvatarSpeechViewModel

class AvatarSpeechIndexChanged(private val viewModel: DigitalAvatarSpeechViewModel) :
    Function1<Int, Unit> {
    override fun invoke(value: Int) {
        this.onIndexChanged(value)
    }

    fun onIndexChanged(index: Int) {
        this.viewModel.toggleSelection(index)
    }
}
