/*
 * Passes a chosen ChatState tab to the view model's setProfileType wherever a (ChatState) -> Unit
 * callback is expected.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.data.model.ChatState
import com.solvodor.deepchat.bot.vm.ProfileViewModel

class ProfileTypeSetter(
    private val viewModel: ProfileViewModel
) : (ChatState) -> Unit {
    override fun invoke(tab: ChatState) {
        viewModel.setProfileType(tab)
    }

}
