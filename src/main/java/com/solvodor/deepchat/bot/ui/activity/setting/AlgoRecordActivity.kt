/*
 * Displays a static info page from ActivityAlgoRecordBinding. The only behavior is a back button
 * that finishes the activity.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.os.Bundle
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.databinding.ActivityAlgoRecordBinding

/** 算法备案信息页。 */
class AlgoRecordActivity : BaseBindActivity() {

    /**
     * The binding is inflated on first access, which happens in setContentView during onCreate.
     */
    private val binding by lazy { ActivityAlgoRecordBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
    }
}
