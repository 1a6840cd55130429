/*
 * Callback that forwards each submitted text unchanged to the view model's sendMessage.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.vm.ChatViewModel

internal class SendMessageRef(
    private val viewModel: ChatViewModel
) : (String) -> Unit {
    override fun invoke(text: String) {
        viewModel.sendMessage(text)
    }
}
