/*
 * Collects an open/closed flag and reloads the conversation list from the view model on every true
 * emission. False emissions do nothing.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.vm.ChatViewModel
import kotlinx.coroutines.flow.FlowCollector

class OpenStateCollector(
    private val viewModel: ChatViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        onOpenChanged(value)
    }

    private suspend fun onOpenChanged(isOpen: Boolean) {
        if (isOpen) {
            viewModel.loadConversations()
        }
    }
}
