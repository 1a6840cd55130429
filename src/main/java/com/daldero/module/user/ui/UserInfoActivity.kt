/*
 * Shows the signed-in user's profile. The avatar is decoded from a bundled asset, and the nickname
 * and id come from a user-info request. The logout and account-removal buttons both go through
 * setUserLogout and differ only in the LoginStatus they pass.
 */
package com.daldero.module.user.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.daldero.module.user.data.LoginStatus
import com.daldero.module.user.viewmodel.UserInfoViewModel
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.databinding.ActivityLoginInfoBinding
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.base.appContext

/** 个人信息页：头像、昵称与 ID；退出登录或注销账号后回到游客会话。 */
class UserInfoActivity : BaseBindActivity() {

    companion object {
        @JvmStatic
        fun start() {
            appContext.startActivity(Intent(appContext, UserInfoActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    private val binding by lazy { ActivityLoginInfoBinding.inflate(layoutInflater) }
    private val userInfoViewModel: UserInfoViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // The avatar is a bundled asset whose name is kept in AppMmKv.userName.
        runCatching { assets.open(AppMmKv.userName.value).use(BitmapFactory::decodeStream) }
            .getOrNull()?.let(binding.portraitImage::setImageBitmap)
        // Runs in lifecycleScope, so it is cancelled when the activity is destroyed; a failed
        // request is caught and leaves the name and id fields unchanged.
        lifecycleScope.launch {
            runCatching { NetRequestHelp.getUserInfo().await() }.onSuccess {
                binding.nameText.text = it.user.nickName
                binding.idText.text = getString(R.string.login_user_id, it.user.id)
            }
        }
        binding.logoutButton.setOnClickListener { logout(LoginStatus.USER_LOGOUT) }
        binding.offButton.setOnClickListener { logout(LoginStatus.USER_LOGOFF) }
    }

    private fun logout(status: LoginStatus) {
        // The activity closes when the returned LiveData emits; a null result leaves it open.
        userInfoViewModel.setUserLogout(status)?.observe(this) { finish() }
    }
}
