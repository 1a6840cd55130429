/*
 * Wraps a PhotoTalkViewModel as a no-argument function; calling it starts photo talk.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.vm.PhotoTalkViewModel

class PhotoTalkStartAction(
    private val viewModel: PhotoTalkViewModel,
) : () -> Unit {
    override fun invoke() = viewModel.startPhotoTalk()
}
