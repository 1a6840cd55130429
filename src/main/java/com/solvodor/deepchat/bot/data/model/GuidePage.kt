package com.solvodor.deepchat.bot.data.model

/** The pages of the first-start guide, in order. */
enum class GuidePage {
    PAGE1,
    PAGE2,
    PAGE3,
    PAGE4,
    PAGE5
}
