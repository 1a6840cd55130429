/*
 * Shows the HW renew guide Compose screen edge to edge and listens on LiveEventBus for login
 * events. The observer is attached in onResume and detached in onDestroy. Each LoginEventData it
 * receives is parsed with Gson into config and user beans, whose values are written to AppMmKv,
 * UserStorage and LoginSession.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.graphics.Color
import android.os.Bundle

import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.UserBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.utils.ext.setupActivity
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.data.LoginEventData

import me.hgj.mvvmhelper.ext.gson

import session.LoginSession

import app.data.UserStorage

class HwRenewGuideActivity : ComponentActivity() {

    /**
     * Kept in a field so that onDestroy can remove the same instance.
     */
    val loginObserver = Observer<LoginEventData> { event -> saveLoginData(event) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
        )
        setContent {
            HwRenewGuideScreen()
        }
        setupActivity(this)
    }

    override fun onResume() {
        super.onResume()
        // observeForever is not tied to the lifecycle, so events are delivered even while paused,
        // until onDestroy removes the observer.
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java)
            .observeForever(loginObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removal only matches if this key decrypts to the same value as the key used in onResume.
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java)
            .removeObserver(loginObserver)
    }

    private fun saveLoginData(loginEventData: LoginEventData) {
        // Gson throws on malformed JSON, so a bad configJson stops the save before anything is
        // stored.
        AppMmKv.config.value = gson.fromJson(loginEventData.configJson, ConfigBean::class.java)

        val userBean = gson.fromJson(loginEventData.userJson, UserBean::class.java)
        UserStorage.put(StringCipher.decrypt("", ""), userBean.sessionId)
        AppMmKv.launchCount.value = userBean.user.isGuest
        AppMmKv.apiKey.value = userBean.user.nickName
        AppMmKv.apiHost.value = userBean.user.id
        // This runs after the AppMmKv writes because it reads apiKey and apiHost back from them.
        LoginSession.update(
            AppMmKv.apiKey.value,
            AppMmKv.apiHost.value,
        )
    }

}
