/*
 * Packs the title and result into a Bundle under keys from StringCipher.decrypt, copies it into
 * the Intent's extras and launches the activity from the given Context.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.ui.activity.preview.GenerateResultActivity

// Opens the result screen with the given title and generated result.
fun openGenerateResult(title: String, context: Context, result: String) {
    val bundle = bundleOf(
        StringCipher.decrypt("", "") to title,
        StringCipher.decrypt("", "") to result
    )
    // The explicit component Intent targets GenerateResultActivity directly.
    val intent = Intent(context, GenerateResultActivity::class.java)
    bundle?.let(intent::putExtras)
    context.startActivity(intent)
}
