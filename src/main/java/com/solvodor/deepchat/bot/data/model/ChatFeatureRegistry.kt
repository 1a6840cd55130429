/*
 * Holds a fixed list of five chat features, each pairing a drawable icon, a title computed by
 * StringCipher.decrypt, and a click callback that opens one activity. Each callback hands its
 * Context to one of the open helpers, which builds an explicit Intent for its target activity and
 * starts it. The list and its titles are built once, when the object is first accessed, and
 * getFeatures hands out that same list.
 */
package com.solvodor.deepchat.bot.data.model

import android.content.Context
import android.content.Intent
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Image2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2ImageActivity
import com.solvodor.deepchat.bot.ui.activity.feature.ai.Text2VideoActivity
import com.solvodor.deepchat.bot.ui.activity.feature.assistant.EntertainmentActivity
import com.solvodor.deepchat.bot.ui.activity.feature.assistant.WorkAssistantActivity

/**
 * 聊天功能注册表
 */
object ChatFeatureRegistry {

    @JvmField
    val features: List<ChatFeature> = listOf(
        // 图片生成视频功能
        ChatFeature(
            iconResId = R.drawable.ic_chat_feature_1,
            title = StringCipher.decrypt("", ""),
            onClick = { context -> openImage2Video(context) }
        ),

        // 文本生成图片功能
        ChatFeature(
            iconResId = R.drawable.ic_chat_feature_3,
            title = StringCipher.decrypt("", ""),
            onClick = { context -> openText2Image(context) }
        ),

        // 文本生成视频功能
        ChatFeature(
            iconResId = R.drawable.ic_chat_feature_4,
            title = StringCipher.decrypt("", ""),
            onClick = { context -> openText2Video(context) }
        ),

        // 工作助手功能
        ChatFeature(
            iconResId = R.drawable.ic_chat_feature_2,
            title = StringCipher.decrypt("", ""),
            onClick = { context -> openWorkAssistant(context) }
        ),

        // 娱乐功能
        ChatFeature(
            iconResId = R.drawable.ic_chat_feature_5,
            title = StringCipher.decrypt("", ""),
            onClick = { context -> openEntertainment(context) }
        )
    )

    /**
     * 打开图片生成视频界面
     */
    fun openImage2Video(context: Context) {
        // No Intent flags are added, so the caller should pass an Activity context; starting an
        // activity from a non-Activity context without FLAG_ACTIVITY_NEW_TASK can fail.
        val intent = Intent(context, Image2VideoActivity::class.java)
        // startActivity throws ActivityNotFoundException if the target activity is not declared in
        // the manifest.
        context.startActivity(intent)
    }

    /**
     * 打开文本生成图片界面
     */
    fun openText2Image(context: Context) {
        val intent = Intent(context, Text2ImageActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 打开文本生成视频界面
     */
    fun openText2Video(context: Context) {
        val intent = Intent(context, Text2VideoActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 打开工作助手界面
     */
    fun openWorkAssistant(context: Context) {
        val intent = Intent(context, WorkAssistantActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * 打开娱乐界面
     */
    fun openEntertainment(context: Context) {
        val intent = Intent(context, EntertainmentActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Returns the features instance itself rather than a copy, so every caller shares one
     * read-only list.
     */
    fun getFeatures(): List<ChatFeature> {
        return features
    }
}
