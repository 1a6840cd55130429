/*
 * Collects a report text and optional contact details, with paste and clear helpers for the text.
 * It submits both through NetRequestHelp.submitContactData in the activity's lifecycle scope.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.content.ClipboardManager
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.databinding.ActivityReportBinding
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.msg

/** 举报与反馈：内容与联系方式经 submitContactData 提交。 */
class ReportActivity : BaseBindActivity() {

    private val binding by lazy { ActivityReportBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.btnBack.setOnClickListener { finish() }
        binding.btnPaste.setOnClickListener {
            // Nothing happens when the clipboard service, its clip or its first item is missing.
            // Otherwise the first item is coerced to text and appended after the existing content
            // rather than replacing it.
            val clip = getSystemService(ClipboardManager::class.java)?.primaryClip
            clip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.coerceToText(this)?.let { binding.editContent.append(it) }
        }
        binding.btnDelete.setOnClickListener { binding.editContent.text?.clear() }
        binding.btnReport.setOnClickListener { submit() }
    }

    /**
     * Both fields are trimmed. Text that is empty after trimming only shows a toast and sends
     * nothing, while blank contacts are sent as an empty string.
     */
    private fun submit() {
        val content = binding.editContent.text?.toString()?.trim().orEmpty()
        if (content.isEmpty()) {
            showToast(getString(R.string.setting_report_empty))
            return
        }
        val contacts = binding.editContacts.text?.toString()?.trim().orEmpty()
        // The request runs in lifecycleScope, so it is cancelled if the activity is destroyed. On
        // success a toast shows and the page closes; on failure the error's msg is shown and the
        // input stays.
        lifecycleScope.launch {
            runCatching { NetRequestHelp.submitContactData(2, contacts, content).await() }
                .onSuccess {
                    showToast(getString(R.string.setting_report_done))
                    finish()
                }
                .onFailure { showToast(it.msg) }
        }
    }
}
