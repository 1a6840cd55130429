/*
 * Shows a full-screen consent popup whose text is built from decrypted strings, with two bold
 * clickable spans that each open a web page. Confirm sends getGuide(2) in the background, then
 * tracks an event and calls onAgreeCallback once the dismiss finishes. Cancel dismisses first and
 * then shows PrivacyPolicyAgainDialog, where agreeing tracks an event, sends getGuide(3) and calls
 * onAgreeCallback. Requests run in a main-thread scope that onDestroy cancels.
 */
package com.solvodor.deepchat.bot.ui.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import com.blankj.utilcode.util.SpanUtils
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.databinding.DialogPrivacyPolicyLayoutBinding
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.ui.activity.setting.WebViewActivity
import com.solvodor.deepchat.bot.utils.ext.showPopupFromContext
import com.solvodor.deepchat.bot.utils.ext.trackEvent
import com.lxj.xpopup.impl.FullScreenPopupView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import me.hgj.mvvmhelper.ext.clickNoRepeat

/**
 * 隐私政策弹窗
 *
 * 用于展示隐私政策和用户协议。
 *
 * @param context 上下文环境
 * @param onAgreeCallback 用户同意后的回调函数
 */
@SuppressLint("ViewConstructor")
class PrivacyPolicyDialog(
    context: Context,
    private val onAgreeCallback: () -> Unit
) : FullScreenPopupView(context) {


    /**
     * 协程作用域
     */
    private val scope: CoroutineScope by lazy {
        // SupervisorJob keeps one failed request from cancelling the scope, so later launches can
        // still run; lazy creation means the scope only exists once a button is tapped.
        CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    private val binding: DialogPrivacyPolicyLayoutBinding by lazy {
        // popupImplView is inflated from getImplLayoutId, so the binding is first touched in
        // onCreate, after the popup has built its content.
        DialogPrivacyPolicyLayoutBinding.bind(popupImplView)
    }

    override fun onCreate() {
        super.onCreate()
        // 设置隐私政策文本，并为关键部分添加点击事件
        SpanUtils.with(binding.privacyText)
            .append(StringCipher.decrypt("", ""))
            .append(StringCipher.decrypt("", "")).setBold()
            .setClickSpan(runCatching { Color.parseColor(StringCipher.decrypt("", "")) }.getOrDefault(Color.TRANSPARENT), false) {
                // 点击第一个链接时打开对应的WebView页面
                WebViewActivity.start(
                    context,
                    StringCipher.decrypt("",""),
                    StringCipher.decrypt("","")
                )
            }
            .append(StringCipher.decrypt("",""))
            .append(StringCipher.decrypt("","")).setBold()
            .setClickSpan(runCatching { Color.parseColor(StringCipher.decrypt("","")) }.getOrDefault(Color.TRANSPARENT), false) {
                // 点击第二个链接时打开对应的WebView页面
                WebViewActivity.start(
                    context,
                    StringCipher.decrypt("",""),
                    StringCipher.decrypt("",""))
            }
            .appendLine(StringCipher.decrypt("",""))
            .appendLine(StringCipher.decrypt("","")).setForegroundColor(runCatching { Color.parseColor(StringCipher.decrypt("","")) }.getOrDefault(Color.TRANSPARENT))
            .appendLine(StringCipher.decrypt("",""))
            .appendLine(StringCipher.decrypt("",""))
            .create()

        // 绑定取消按钮点击事件
        binding.btnCancel.clickNoRepeat {
            // 用户拒绝时，关闭当前隐私政策弹窗，并显示二次确认弹窗
            dismissWith {
                // Runs inside the dismissWith callback, so the second dialog appears only after
                // this one is gone.
                context.showPopupFromContext(
                    PrivacyPolicyAgainDialog(context) {
                        // 用户在二次确认弹窗中同意后，记录事件、发送请求并回调onAgreeCallback
                        StringCipher.decrypt("","").trackEvent()
                        scope.launch {
                            // runCatching absorbs any exception from the request or await, so a
                            // network failure never reaches the caller.
                            runCatching { NetRequestHelp.getGuide(3).await() }
                        }
                        // Called straight away, without waiting for the launched request to
                        // finish.
                        onAgreeCallback()
                    }
                )
            }
        }

        // 绑定确认按钮点击事件
        binding.btnConfirm.clickNoRepeat {
            // 用户同意时，发送请求
            scope.launch {
                // Launched before dismissing, so the request starts while the close animation
                // plays.
                runCatching { NetRequestHelp.getGuide(2).await() }
            }
            // 关闭当前弹窗，并回调onAgreeCallback
            dismissWith {
                // Runs only after dismissal completes, so the callback never sees this popup still
                // on screen.
                StringCipher.decrypt("","").trackEvent()
                onAgreeCallback()
            }
        }
    }

    override fun getImplLayoutId(): Int = R.layout.dialog_privacy_policy_layout

    override fun onDestroy() {
        super.onDestroy()
        // Cancels any getGuide requests still running when the popup is destroyed.
        scope.cancel()
    }
}
