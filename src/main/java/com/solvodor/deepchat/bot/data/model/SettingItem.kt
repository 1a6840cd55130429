/*
 * Defines a fixed set of settings entries, each pairing an icon resource with a title, where
 * tapping an entry calls its open(context) to navigate. Each entry is a singleton object, so its
 * title is computed through StringCipher.decrypt once, when that object is first touched, and is
 * then reused. Most entries start an activity with an Intent, two hand off to a library chat
 * screen with extras read from AppMmKv.config, and one keeps the default no-op. Callers only need
 * the sealed type: they list the objects, draw iconResId and title, and call open with a Context.
 */
package com.solvodor.deepchat.bot.data.model

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.ui.activity.purchase.GoldCoinUsageActivity
import com.solvodor.deepchat.bot.ui.activity.setting.AboutActivity
import com.solvodor.deepchat.bot.ui.activity.setting.AlgoRecordActivity
import com.solvodor.deepchat.bot.ui.activity.setting.PersonalizedAdvertisingActivity
import com.solvodor.deepchat.bot.ui.activity.setting.ReportActivity
import com.solvodor.deepchat.bot.ui.activity.setting.WebViewActivity
import com.melretia.onlinelibrary.activity.FeedChatActivity
import com.melretia.onlinelibrary.activity.MessageChatActivity

/**
 * Tells Compose that instances never change, so UI reading an item can skip recomposition when it
 * receives the same object.
 */
@Immutable
sealed class SettingItem(
    @DrawableRes val iconResId: Int,
    val title: String
) {
    /**
     * The default does nothing, so an entry that does not override it is shown but inert when
     * tapped; EmptyItem relies on this.
     */
    open fun open(context: Context) {}

    object OtherWebLinkItem : SettingItem(
        R.drawable.ic_setting_item_1,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            // Both arguments after context are computed by StringCipher.decrypt on every tap
            // rather than being cached like the title.
            WebViewActivity.start(
                context,
                StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "")
            )
        }
    }

    /**
     * WebView 打开
     */
    object WebLinkItem : SettingItem(
        R.drawable.ic_setting_item_2,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            WebViewActivity.start(
                context,
                StringCipher.decrypt("", ""),
                StringCipher.decrypt("", "")
            )
        }
    }

    /**
     * 跳转【金币使用页面】，传入参数：context
     */
    object GoldCoinItem : SettingItem(
        R.drawable.ic_setting_item_3,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            context.startActivity(
                Intent(context, GoldCoinUsageActivity::class.java)
            )
        }
    }

    /**
     * 跳转【聊天页面】，传入参数：context 【参数类型必须为 Activity】
     */
    object ChatItem : SettingItem(
        R.drawable.ic_setting_item_4,
        StringCipher.decrypt("", "")
    ) {
        /**
         * The cast throws ClassCastException for a non-Activity Context, so this must be called
         * with an Activity; chatExtra is passed as null whenever AppMmKv.config holds no value.
         */
        override fun open(context: Context) {
            MessageChatActivity.actionStart(
                context as Activity,
                "",
                AppMmKv.config.value?.chatExtra
            )
        }
    }

    /**
     * 跳转【聊天页面】，传入参数：context 【参数类型必须为 Activity】
     */
    object FeedItem : SettingItem(
        R.drawable.ic_setting_item_5,
        StringCipher.decrypt("", "")
    ) {
        /**
         * Same Activity precondition as ChatItem; either extra is null independently if the config
         * value is absent, and the library call receives that null unchanged.
         */
        override fun open(context: Context) {
            FeedChatActivity.actionStart(
                context as Activity,
                AppMmKv.config.value?.feedChatExtra,
                "",
                AppMmKv.config.value?.chatExtra
            )
        }
    }

    /**
     * 跳转【用户反馈】，传入参数：context
     */
    object ReportItem : SettingItem(
        R.drawable.ic_setting_item_6,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            context.startActivity(
                Intent(context, ReportActivity::class.java)
            )
        }
    }

    /**
     * 跳转【个性化广告】，传入参数：context
     */
    object AdItem : SettingItem(
        R.drawable.ic_setting_item_7,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            context.startActivity(
                Intent(context, PersonalizedAdvertisingActivity::class.java)
            )
        }
    }

    /**
     * 跳转【算法管理】，传入参数：context
     */
    object AlgoRecordItem : SettingItem(
        R.drawable.ic_setting_item_8,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            context.startActivity(
                Intent(context, AlgoRecordActivity::class.java)
            )
        }
    }

    /**
     * Has no open override, so selecting it runs the base no-op.
     */
    object EmptyItem : SettingItem(
        R.drawable.ic_setting_item_9,
        StringCipher.decrypt("", "")
    )

    /**
     * 跳转【关于我们】，传入参数：context
     */
    object AboutItem : SettingItem(
        R.drawable.ic_setting_item_10,
        StringCipher.decrypt("", "")
    ) {
        override fun open(context: Context) {
            context.startActivity(
                Intent(context, AboutActivity::class.java)
            )
        }
    }
}
