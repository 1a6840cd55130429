/*
 * Speech entries are either styled AnnotatedString words or plain-string instructions, so a when
 * over them can be exhaustive.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.ui.text.AnnotatedString

// 头像对话内容项：区别普通 Word 与 Instruction
sealed class AvatarSpeechItem {
    data class Word(val text: AnnotatedString) : AvatarSpeechItem()
    data class Instruction(val text: String) : AvatarSpeechItem()
}
