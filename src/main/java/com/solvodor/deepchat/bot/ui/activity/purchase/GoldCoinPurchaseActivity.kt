/*
 * Shows the gold coin purchase Compose screen in an edge-to-edge window and, while the activity is
 * alive, listens on a LiveEventBus channel for login events. Each event overwrites the stored
 * config and user fields in AppMmKv and saves the session id through UserStorage. It then
 * refreshes LoginSession from the values it has just written. The observer is attached in onResume
 * and detached in onDestroy through the same field, so removal targets the same instance that was
 * registered.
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
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.data.LoginEventData

import app.data.UserStorage

import me.hgj.mvvmhelper.ext.gson

import session.LoginSession

class GoldCoinPurchaseActivity : ComponentActivity() {
    /**
     * Runs through observeForever, so it fires whatever the lifecycle state until it is removed.
     * The LoginSession update must stay after the two AppMmKv writes, because it reads those
     * values back.
     */
    private val loginObserver = Observer<LoginEventData> { loginEvent ->
        AppMmKv.config.value =
            gson.fromJson(loginEvent.configJson, ConfigBean::class.java)
        val bean: UserBean = gson.fromJson(loginEvent.userJson, UserBean::class.java)
        UserStorage.put(StringCipher.decrypt("", ""), bean.sessionId)
        AppMmKv.launchCount.value = bean.user.isGuest
        AppMmKv.apiKey.value = bean.user.nickName
        AppMmKv.apiHost.value = bean.user.id
        LoginSession.update(AppMmKv.apiKey.value, AppMmKv.apiHost.value)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars. Each bar color below falls back to transparent
        // if parsing throws, so a bad color string cannot crash onCreate.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        
        // 应用状态栏和导航栏颜色配置
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        setContent {
            GoldCoinPurchaseScreen()
        }
    }
    override fun onResume() {
        super.onResume()
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java)
            .observeForever(loginObserver)
    }
    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java)
            .removeObserver(loginObserver)
    }
}
