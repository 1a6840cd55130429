package com.solvodor.deepchat.bot.ui.activity.guide

/** 分析步骤的状态：未开始、进行中、已完成 */
enum class StepState { Pending, Current, Done }
