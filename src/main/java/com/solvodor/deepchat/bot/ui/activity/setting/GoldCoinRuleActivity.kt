/*
 * Hosts WebViewScreen as this activity's entire Compose content, with no other setup in the
 * activity.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** 金币规则页：配置中的规则图，没有时用本地默认图。 */
class GoldCoinRuleActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { WebViewScreen() }
    }
}
