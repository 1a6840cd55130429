/*
 * Shows a server notice at most once as a dialog. showIfNeeded fetches the notice and returns
 * quietly on failure or blank text. Otherwise it switches to the main thread and shows an OK
 * dialog over the current top activity.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import android.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** 启动公告：取后端公告，有内容时在当前页面弹出一次 */
object StartupNoticeWindow {
    /**
     * This is set only once a dialog is built. A failed fetch, a blank notice or a missing top
     * activity leaves it false, so a later call fetches again.
     */
    private var shown = false

    suspend fun showIfNeeded() {
        if (shown) return
        val notice = runCatching { NetRequestHelp.getNotice().await() }.getOrNull()
        if (notice.isNullOrBlank()) return
        // The request may resume on its own thread: the dialog is shown on the main thread.
        withContext(Dispatchers.Main) {
            val activity = ActivityUtils.getTopActivity() ?: return@withContext
            shown = true
            AlertDialog.Builder(activity)
                .setMessage(notice)
                .setPositiveButton(android.R.string.ok, null)
                .show()
        }
    }
}
