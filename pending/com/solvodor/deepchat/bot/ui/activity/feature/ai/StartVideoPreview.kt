package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
import kotlinx.coroutines.delay

internal suspend fun startVideoPreview(
    transformVm: TransformVideoViewModel,
    context: Context,
    callWordVideo: MutableState<CallWordBean>
) {
    transformVm.setLoadingState(LoadingState(true))
    delay((1500L..2001L).random())
    transformVm.setLoadingState(LoadingState(false))
    val bundle = bundleOf(
        StringCipher.decrypt("", "") to readCallWordVideoAlias(
            callWordVideo
        )!!.content,
        StringCipher.decrypt("", "") to readCallWordVideoAlias(
            callWordVideo
        )!!.url,
        StringCipher.decrypt("", "") to readCallWordVideoAlias(
            callWordVideo
        )!!.img,
        StringCipher.decrypt("", "") to true
    )
    context.startActivity(Intent(context, VideoPreviewActivity::class.java).apply { putExtras(bundle) })
}
