/*
 * Opens a payment page in a WebView created in code. start passes the URL as an intent extra, and
 * onCreate adds the WebView to contentLayout and loads that URL. Links that are not http or https
 * go to the system. onDestroy detaches the WebView and destroys it.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.databinding.ActivityPayWebViewBinding

/**
 * H5 支付页：打开下单返回的 payUrl；支付结果由购买页在 onResume 时查单确认。
 */
class PayWebViewActivity : AppCompatActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, url: String) {
            context.startActivity(Intent(context, PayWebViewActivity::class.java)
                .putExtra(StringCipher.decrypt("", ""), url))
        }
    }

    val binding by lazy { ActivityPayWebViewBinding.inflate(layoutInflater) }

    /**
     * Without the extra, url falls back to an empty string instead of null.
     */
    private val url by lazy { intent.getStringExtra(StringCipher.decrypt("", "")) ?: "" }

    lateinit var webView: WebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.backButton.setOnClickListener { finish() }
        webView = WebView(this)
        binding.contentLayout.addView(webView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // 支付页跳转到支付应用（非 http 链接）时交给系统打开
        webView.webViewClient = object : WebViewClient() {
            // Returning false keeps http and https pages in the WebView. Any other scheme, such as
            // mailto:, goes to ACTION_VIEW, and returning true stops the WebView from loading it.
            // runCatching absorbs the ActivityNotFoundException thrown when no app handles the
            // link.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                if (uri.scheme == "http" || uri.scheme == "https") return false
                runCatching { startActivity(Intent(Intent.ACTION_VIEW, uri)) }
                return true
            }
        }
        webView.loadUrl(url)
    }

    /**
     * The WebView is removed from its parent before destroy(), and both steps run before
     * super.onDestroy().
     */
    override fun onDestroy() {
        binding.contentLayout.removeView(webView)
        webView.destroy()
        super.onDestroy()
    }
}
