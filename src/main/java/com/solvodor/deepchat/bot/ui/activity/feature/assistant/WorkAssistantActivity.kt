/*
 * Shows WorkAssistantScreen edge to edge with bar colors parsed from decrypted strings, and on
 * every resume sends a tracking event, then requests guide 27 with any failure ignored.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.assistant

import android.graphics.Color
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import kotlinx.coroutines.launch

/**
 * 工作助手入口：沉浸式。
 */
class WorkAssistantActivity : ComponentActivity() {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		WindowCompat.setDecorFitsSystemWindows(window, false)
		val statusBarColor = StringCipher.decrypt("", "")
		val navBarScrim = StringCipher.decrypt("", "")
		// A color string that fails to parse falls back to Color.TRANSPARENT through runCatching
		// rather than crashing onCreate.
		val navBarDarkScrim = StringCipher.decrypt("", "")
		enableEdgeToEdge(
			statusBarStyle = SystemBarStyle.dark(runCatching { Color.parseColor(statusBarColor) }.getOrDefault(Color.TRANSPARENT)),
			navigationBarStyle = SystemBarStyle.light(runCatching { Color.parseColor(navBarScrim) }.getOrDefault(Color.TRANSPARENT), runCatching { Color.parseColor(navBarDarkScrim) }.getOrDefault(Color.TRANSPARENT))
		)
		setContent {
			WorkAssistantScreen()
		}
	}

	override fun onResume() {
		super.onResume()
		lifecycleScope.launch {
			StringCipher.decrypt("", "").trackEvent()
			runCatching { NetRequestHelp.getGuide(27).await() }
		}
	}
}
