package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable

/**
 * 工作助手功能的数据模型
 * 标记为Immutable以指示该类型的实例可以安全地作为稳定类型在Compose中使用
 */
@Immutable
data class WorkAssistantData(
    val title: String,
    @DrawableRes val imageResId: Int,
    val feature: WorkAssistantType
)
