/*
 * No-argument callback that asks the view model to start a new conversation on each call.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.vm.ChatViewModel

internal class NewConversationRef(
    private val viewModel: ChatViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.createNewConversation()
    }
}
