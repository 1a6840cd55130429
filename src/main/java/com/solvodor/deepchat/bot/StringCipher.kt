package com.solvodor.deepchat.bot

/** The code's string hiding: hands back its data unchanged; nothing is decoded. */
object StringCipher {
    @JvmStatic
    fun decrypt(data: String, key: String): String = data

    @JvmStatic
    fun decode(data: String, key: String): String = data
}

/** The same string hiding under its short name. */
object o {
    @JvmStatic
    fun a(data: String, key: String): String = data
}
