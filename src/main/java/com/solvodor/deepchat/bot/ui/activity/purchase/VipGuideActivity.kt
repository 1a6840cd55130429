/*
 * Shows the VIP guide screen as edge-to-edge Compose content and listens for login events.
 * onResume subscribes loginEventObserver to a LiveEventBus channel and onDestroy removes it, so
 * the observer stays active while the activity is paused or stopped. Each event rewrites the
 * stored config, session id and user fields that the login-gated click actions read.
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
import app.data.UserStorage
import me.hgj.mvvmhelper.ext.gson
import session.LoginSession

class VipGuideActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each bar colour comes from a decrypted string; if decryption or parsing throws,
        // runCatching falls back to transparent.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT), runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
        )
        setContent {
            VipGuideScreen()
        }
        setupActivity(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).removeObserver(loginEventObserver)
    }

    override fun onResume() {
        super.onResume()
        // observeForever ignores the lifecycle, so only the removal in onDestroy ends the
        // subscription; this runs again on every resume.
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java).observeForever(loginEventObserver)
    }

    // Stores the config and user data delivered with a login event.
    val loginEventObserver = Observer<LoginEventData> { result ->
        val loginEventData = result
        AppMmKv.config.value = gson.fromJson(loginEventData.configJson, ConfigBean::class.java)
        val userData = gson.fromJson(loginEventData.userJson, UserBean::class.java)
        UserStorage.put(StringCipher.decrypt("", ""), userData.sessionId)
        // The login-gated actions open the login screen while this value equals 1.
        AppMmKv.launchCount.value = userData.user.isGuest
        AppMmKv.apiKey.value = userData.user.nickName
        AppMmKv.apiHost.value = userData.user.id
        // Reads back apiKey and apiHost, so it must come after the two assignments above.
        LoginSession.update(AppMmKv.apiKey.value, AppMmKv.apiHost.value)
    }

}
