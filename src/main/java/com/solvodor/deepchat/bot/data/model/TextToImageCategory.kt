package com.solvodor.deepchat.bot.data.model

/** Which selector the text-to-image chat bar has open. */
enum class TextToImageCategory {
    DEFAULT,
    STYLE,
    RATIO
}
