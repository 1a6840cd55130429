package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.ui.activity.preview.ImagePreviewActivity

// Opens the image preview screen with the item's text and result image
internal fun openImagePreview(it: CallWordBean, context: Context): suspend () -> Unit = {
    val bundle = bundleOf(
        StringCipher.decrypt("", "") to it.content,
        StringCipher.decrypt("", "") to it.resultImg
    )
    val intent = Intent(context, ImagePreviewActivity::class.java)
    intent.putExtras(bundle)
    context.startActivity(intent)
}
