/*
 * Builds a handler for category choices, and each category the lambda receives goes unchanged to
 * the view model's selectCategory.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.runtime.Composable
import com.solvodor.deepchat.bot.data.model.TextToImageCategory
import com.solvodor.deepchat.bot.vm.TextToImageViewModel

/**
 * Action to handle category selection
 */
@Composable
private fun CategoryAction(viewModel: TextToImageViewModel): (TextToImageCategory) -> Unit {
    return { category ->
        viewModel.selectCategory(category)
    }
}
