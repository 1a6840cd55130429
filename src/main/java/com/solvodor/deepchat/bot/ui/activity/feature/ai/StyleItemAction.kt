/*
 * Passes each style choice to selectStyleItem, and a null StyleItem reaches the view model
 * unchanged, with no filtering here.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.data.model.StyleItem
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to handle style item selection
 */
@Composable
private fun StyleItemAction(viewModel: TextToImageViewModel): (StyleItem?) -> Unit {
    return { styleItem ->
        viewModel.selectStyleItem(styleItem)
    }
}
