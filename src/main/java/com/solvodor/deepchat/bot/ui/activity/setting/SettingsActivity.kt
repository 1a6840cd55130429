/*
 * Hosts SettingScreen as this activity's entire Compose content, with no other setup in the
 * activity.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent

/** 设置页：选项列表见 OptionListKt.options。 */
class SettingsActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { SettingScreen() }
    }
}
