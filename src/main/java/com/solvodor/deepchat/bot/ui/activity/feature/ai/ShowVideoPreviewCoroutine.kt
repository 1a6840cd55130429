/*
 * Shows a short fake loading phase, then opens VideoPreviewActivity with a call word's content,
 * url, image and a true flag as extras. The view model's loading state is switched on, held for a
 * random delay, then switched off before the activity starts. materialToVideo wraps a plain bean
 * in new state, so callers that hold only a bean take the same path.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.model.LoadingState
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity
import com.solvodor.deepchat.bot.vm.TransformVideoViewModel
import kotlinx.coroutines.delay
import kotlin.random.Random

internal object ShowVideoPreviewCoroutine {
    suspend operator fun invoke(
        transformVm: TransformVideoViewModel,
        context: Context,
        callWordVideo: MutableState<CallWordBean?>,
    ) {
        transformVm.setLoadingState(LoadingState(true))
        // The range is inclusive, so the wait lasts from 1500 to 2001 ms; for example, a draw of
        // 1800 keeps loading on for 1.8 s.
        val randomNumber = (1500L..2001L).random(Random.Default)
        // If the coroutine is cancelled during this delay, the loading state stays true and no
        // activity opens.
        delay(randomNumber)
        transformVm.setLoadingState(LoadingState(false))
        // callWordVideo must still hold a bean once the delay ends, or each !! read throws
        // NullPointerException.
        val bundle = bundleOf(
            StringCipher.decrypt("", "") to callWordVideo.value!!.content,
            StringCipher.decrypt("", "") to callWordVideo.value!!.url,
            StringCipher.decrypt("", "") to callWordVideo.value!!.img,
            StringCipher.decrypt("", "") to true
        )
        val intent = Intent(context, VideoPreviewActivity::class.java)
        bundle?.let {
            intent.putExtras(it)
        }
        context.startActivity(intent)
    }
}

/** "Make same" with a text-to-video material: shows the material's video as the result. */
internal suspend fun TransformVideoViewModel.materialToVideo(context: Context, bean: CallWordBean) =
    ShowVideoPreviewCoroutine(this, context, mutableStateOf(bean))
