/*
 * Hosts the VIP purchase screen in an edge-to-edge Compose window and decides where the user goes
 * on leaving it. Each resume logs an event, requests guide data and registers a bus observer that
 * stores config and user data from a login event in AppMmKv, UserStorage and LoginSession;
 * onDestroy unregisters that observer. Back presses and finishOrOpenMain share intentFlag.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.data.UserStorage
import com.solvodor.deepchat.bot.MainActivity
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.UserBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.setExitOnBackPressedCallback
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import com.jeremyliao.liveeventbus.LiveEventBus
import com.daldero.module.user.data.LoginEventData
import me.hgj.mvvmhelper.ext.gson
import session.LoginSession
import theme.AppScaffold
import kotlinx.coroutines.launch

class VipPurchaseActivity : ComponentActivity() {
    // When true, leaving this screen just closes it; otherwise the main screen is opened first.
    val intentFlag by lazy { intent.getBooleanExtra(StringCipher.decrypt("", ""), true) }

    // Stores the config and user data delivered after a login.
    val loginObserver = Observer<LoginEventData> { event ->
        AppMmKv.config.value = gson.fromJson(event.configJson, ConfigBean::class.java)
        val data = gson.fromJson(event.userJson, UserBean::class.java)
        UserStorage.put(StringCipher.decrypt("", ""), data.sessionId)
        AppMmKv.launchCount.value = data.user.isGuest
        AppMmKv.apiKey.value = data.user.nickName
        AppMmKv.apiHost.value = data.user.id
        // The casts read back the values just stored; a null or non-String value throws here
        // instead of reaching LoginSession.
        LoginSession.update(AppMmKv.apiKey.value as String, AppMmKv.apiHost.value as String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
         super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Each bar color is parsed from text, and a string parseColor rejects falls back to
        // transparent instead of crashing onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
        )
        setContent {
            AppScaffold { VipPurchaseScreen(intentFlag) }
        }
        // Back presses take the same exit path, so a screen opened with the flag false still
        // reaches MainActivity.
        setExitOnBackPressedCallback {
            finishOrOpenMain()
        }
    }

    private fun finishOrOpenMain() {
        if (intentFlag) {
            finish()
        }
        else{
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // observeForever is not tied to the lifecycle, so without this removal the observer would
        // keep receiving login events after the activity is gone.
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java)
            .removeObserver(loginObserver)
    }

    override fun onResume() {
        super.onResume()
        StringCipher.decrypt("", "").trackEvent()
        // Runs in lifecycleScope, so the request is cancelled with the activity; its result is
        // awaited but not used.
        lifecycleScope.launch {
            NetRequestHelp.getGuide(9).await()
        }
        // Registered on every resume but removed only in onDestroy, so login events are still
        // handled while the screen is paused.
        LiveEventBus.get(StringCipher.decrypt("", ""), LoginEventData::class.java)
            .observeForever(loginObserver)
    }
}
