/*
 * Opens a full-screen page that shows a WebView page and sets the top-bar title from the launching
 * Intent. start() puts title and url into Intent extras. onCreate sets up edge-to-edge bars and
 * applies system-bar insets as padding. initData then reads those extras, sets up the WebView and
 * loads the page. The top-bar back button closes the screen at once, but system back first steps
 * back through the WebView history.
 */
package com.solvodor.deepchat.bot.ui.activity.setting

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.base.BaseBindActivity
import com.solvodor.deepchat.bot.databinding.ActivityWebviewBinding
import com.solvodor.deepchat.bot.utils.ext.setExitOnBackPressedCallback

/**
 * 网页 Activity
 * 职责：初始化 ViewBinding + 设置 WebView + 设置返回逻辑
 */
class WebViewActivity : BaseBindActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context, title: String, url: String) {
            // The extra keys come from StringCipher.decrypt and must match the keys that the title
            // and url properties read below.
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(StringCipher.decrypt("", ""), title)
                putExtra(StringCipher.decrypt("", ""), url)
            }
            context.startActivity(intent)
        }
    }

    /**
     * 使用 ViewBinding
     */
    val binding by lazy { ActivityWebviewBinding.inflate(layoutInflater) }

    /**
     * Lazy, so the Intent is first read inside initData; a missing extra gives an empty string
     * rather than null.
     */
    private val title by lazy { intent.getStringExtra(StringCipher.decrypt("", "")) ?: "" }
    private val url by lazy { intent.getStringExtra(StringCipher.decrypt("", "")) ?: "" }

    /**
     * 初始化事件处理
     */
    private fun setupClickListeners() {
        binding.btnBack.setOnClickListener(::onBackClicked)
    }

    /**
     * 返回按钮点击
     */
    private fun onBackClicked(view: View) {
        finish()
    }

    /**
     * Turns system-bar insets into padding so content drawn edge-to-edge stays clear of the status
     * and navigation bars. It then returns the insets unconsumed for other listeners.
     */
    private fun applySystemBarInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        v.setPadding(
            systemBarsInsets.left,
            systemBarsInsets.top,
            systemBarsInsets.right,
            systemBarsInsets.bottom
        )
        return insets
    }

    /**
     * 处理返回键
     */
    private fun handleBackPress() {
        // System back moves within the page history first; the activity closes only when there is
        // no earlier page.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each color string is parsed inside runCatching, so a string that parseColor rejects
        // falls back to transparent instead of crashing onCreate.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            ),
            navigationBarStyle = SystemBarStyle.light(
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT),
                runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT)
            )
        )
        // Must come before the findViewById below; otherwise the main view is not yet attached and
        // the non-null assertion throws.
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(com.solvodor.deepchat.bot.R.id.main)!!) { v, insets ->
            applySystemBarInsets(v, insets)
        }

        initData()

        setupClickListeners()

        setExitOnBackPressedCallback { handleBackPress() }
    }

    private fun initData() {
        binding.topBarTitle.text = title

        // 配置 WebView
        val webSettings = binding.webView.settings
        webSettings.javaScriptEnabled = false
        // A cached copy is used whenever one exists, even if stale, and the network is used only
        // on a cache miss.
        webSettings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
        webSettings.domStorageEnabled = true
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true

        val progressWebClient = ProgressWebViewClient(binding)
        binding.webView.webViewClient = progressWebClient

        // 加载 URL
        binding.webView.loadUrl(url)
    }
}
