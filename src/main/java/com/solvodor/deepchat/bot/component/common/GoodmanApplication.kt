package com.solvodor.deepchat.bot.component.common

/** Content descriptions of decorative images: they have none, so screen readers skip them. */
object GoodmanApplication {
    @JvmStatic
    fun encryptContentDes(): String? = null
}
