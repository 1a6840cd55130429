/*
 * Controls personalized ads with a single switch backed by AppMmKv.adEnabled. The switch shows the
 * stored value and writes every change straight back.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.os.Bundle
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.databinding.ActivityPersonalizedAdvertisingBinding

/** 个性化广告开关，保存在 AppMmKv.adEnabled。 */
class PersonalizedAdvertisingActivity : BaseBindActivity() {

    private val binding by lazy { ActivityPersonalizedAdvertisingBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        // The stored value is applied before the listener is attached, so setting the initial
        // state does not trigger a write.
        binding.adSwitch.isChecked = AppMmKv.adEnabled.value
        binding.adSwitch.setOnCheckedChangeListener { _, checked -> AppMmKv.adEnabled.value = checked }
    }
}
