package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.daldero.module.user.ui.LoginWXActivity
import com.daldero.module.user.ui.UserInfoActivity

/** 跳转登录或用户信息 */
fun openLoginOrUserInfo(isGuest: State<Int>) {
    val guestFlag = isGuest.value
    // Only exactly 1 counts as guest; any other value opens the user info page.
    if (guestFlag == 1) {
        // 未登录 → 去微信登录
        LoginWXActivity.start() // 微信登录 Activity
    } else {
        // 已登录 → 去个人信息页
        UserInfoActivity.start()
    }
}

/** 删除作品弹窗是否显示 */
fun getDeleteWorkDialog(deleteWorkDialogState: MutableState<Boolean>): Boolean {
    return deleteWorkDialogState.value
}

fun setDeleteWorkDialog(deleteWorkDialogState: MutableState<Boolean>, show: Boolean) {
    // Writing the state recomposes its readers, showing or hiding the dialog.
    deleteWorkDialogState.value = show
}
