/*
 * Forwards an item id to the view model's toggleSelection as a (Long) -> Unit callback.
 */
package com.solvodor.deepchat.bot.ui.fragment

import com.solvodor.deepchat.bot.vm.ProfileViewModel

class ToggleSelection(
    private val viewModel: ProfileViewModel
) : (Long) -> Unit{
    override fun invoke(id: Long) {
        viewModel.toggleSelection(id)
    }

}
