/*
 * Shows the app name and version on an About page. A back button finishes the activity.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.os.Bundle
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.databinding.ActivityAboutBinding

/** 关于我们：应用名与版本。 */
class AboutActivity : BaseBindActivity() {

    private val binding by lazy { ActivityAboutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        // A null versionName becomes an empty string instead of the word null in the formatted
        // R.string.setting_version text.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName.orEmpty()
        binding.name1Text.text = getString(R.string.setting_version, versionName)
    }
}
