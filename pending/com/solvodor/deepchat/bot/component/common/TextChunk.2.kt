package com.solvodor.deepchat.bot.component.common

import androidx.compose.ui.geometry.Offset

data class TextChunk(val text: String, val offset: Offset)
