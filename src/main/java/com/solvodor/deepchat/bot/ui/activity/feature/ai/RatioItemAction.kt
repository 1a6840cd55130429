/*
 * Passes each ratio choice to selectNetRatioItem, and a null RatioItem is forwarded as is, with no
 * check here.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.data.model.RatioItem
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to handle ratio item selection
 */
@Composable
private fun RatioItemAction(viewModel: TextToImageViewModel): (RatioItem?) -> Unit {
    return { ratioItem ->
        viewModel.selectNetRatioItem(ratioItem)
    }
}
