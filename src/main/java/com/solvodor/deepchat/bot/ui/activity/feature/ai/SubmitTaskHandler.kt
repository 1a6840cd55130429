/*
 * Callback that asks the view model to start text-to-video generation each time it is invoked,
 * taking no arguments.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.vm.TransformVideoViewModel

internal class SubmitTaskHandler(
    private val viewModel: TransformVideoViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.textToVideo()
    }
}
