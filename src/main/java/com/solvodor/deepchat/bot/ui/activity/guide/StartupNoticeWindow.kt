package com.solvodor.deepchat.bot.ui.activity.guide

import android.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.solvodor.deepchat.bot.repository.NetRequestHelp

/** 启动公告：取后端公告，有内容时在当前页面弹出一次 */
object StartupNoticeWindow {
    private var shown = false

    suspend fun showIfNeeded() {
        if (shown) return
        val notice = runCatching { NetRequestHelp.getNotice().await() }.getOrNull()
        if (notice.isNullOrBlank()) return
        val activity = ActivityUtils.getTopActivity() ?: return
        shown = true
        AlertDialog.Builder(activity)
            .setMessage(notice)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
