/*
 * Compose screen with a top bar that can go back, above one image. The image comes from the stored
 * config when the config gives one, else from a bundled drawable. WebViewScreen collects
 * AppMmKv.config with lifecycle awareness, so config changes reach the screen only while it is at
 * least started. It passes the value, with the Scaffold's inner padding, to WebViewContent.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.image.AsyncImage
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.toolbar.CommonTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.config.AppMmKv
import theme.pageBackgroundColor
import theme.topBarBackgroundColor

@Composable
fun WebViewScreen() {
    // Null when the composition is not hosted in an Activity; the top bar's back click then does
    // nothing.
    val activity = LocalActivity.current
    val themeConfig = AppMmKv.config.collectAsStateWithLifecycle().value

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            WebViewTopBar(title = StringCipher.decrypt("", ""), activity = activity)
        },
        containerColor = pageBackgroundColor,
        content = { innerPadding ->
            WebViewContent(
                themeConfig = themeConfig,
                padding = innerPadding
            )
        }
    )
}

@Composable
private fun WebViewTopBar(title: String, activity: Activity?) {
    // The background comes before the status-bar inset padding, so its color also fills behind the
    // status bar. The 48dp height applies only to the bar below that inset, so the total height is
    // 48dp plus the inset.
    CommonTopBar(
        modifier = Modifier
            .fillMaxWidth()
            .background(topBarBackgroundColor)
            .windowInsetsPadding(WindowInsets.statusBars)
            .height(48.dp),
        title = title,
        onBackClick = { activity?.finish() }
    )
}

@Composable
private fun WebViewContent(
    themeConfig: ConfigBean?,
    padding: PaddingValues
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding),
        contentAlignment = Alignment.TopStart
    ) {
        // 配置中没有图片时使用本地默认图
        val gardenImage = themeConfig?.imageModel ?: R.drawable.img_gold_coin_rule_bg
        // Width is the Box width minus 16dp per side, and FillWidth scales the height to keep the
        // image's aspect ratio.
        AsyncImage(
            model = gardenImage,
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            null,
            contentScale = ContentScale.FillWidth
        )
    }
}
