/*
 * Shows the bound progress indicator while the WebView loads a page and hides it when loading
 * ends; WebViewActivity installs it as the WebView's client.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import com.solvodor.deepchat.bot.databinding.ActivityWebviewBinding

class ProgressWebViewClient(
    private val binding: ActivityWebviewBinding
) : WebViewClient() {

    override fun onPageFinished(view: WebView?, url: String?) {
        binding.progressLoading.visibility = View.GONE
    }

    /**
     * Runs at the start of each page load, so the indicator comes back for every later page and
     * not only the first.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        binding.progressLoading.visibility = View.VISIBLE
    }
}
