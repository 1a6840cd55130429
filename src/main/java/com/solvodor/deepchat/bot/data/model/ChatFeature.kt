package com.solvodor.deepchat.bot.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import java.util.UUID

/**
 * 聊天功能模型
 * 标记为Immutable以指示该类型的实例不可变
 */
@Immutable
data class ChatFeature(
    val uuid: String = UUID.randomUUID().toString(),
    @DrawableRes val iconResId: Int,
    val title: String,
    val onClick: (Context) -> Unit
)
