/*
 * Callback that passes each chosen session id straight to the view model's selectSession.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.vm.ChatViewModel

internal class SessionSelectRef(
    private val viewModel: ChatViewModel
) : (String) -> Unit {
    override fun invoke(id: String) {
        viewModel.selectSession(id)
    }
}
