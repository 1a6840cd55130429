package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.ui.activity.preview.VideoPreviewActivity

// Opens the video preview screen with the item's text and video url
internal fun openVideoPreview(it: CallWordBean, context: Context): suspend () -> Unit = {
    val bundle = bundleOf(
        StringCipher.decrypt("", "") to it.content,
        StringCipher.decrypt("", "") to it.url
    )
    val intent = Intent(context, VideoPreviewActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}
