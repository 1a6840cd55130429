/*
 * Models three chat states as singleton objects, each with a numeric type code (0 idle, 1 loading,
 * 2 error) and a decrypted label.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.compose.runtime.Immutable
import com.solvodor.deepchat.bot.StringCipher

@Immutable
sealed class ChatState(val type: Int, @JvmField val label: String) {
    fun getLabel(): String {
        return label
    }

    data object IdleState : ChatState(0, StringCipher.decrypt("", ""))

    data object LoadingState : ChatState(1, StringCipher.decrypt("", ""))

    data object ErrorState : ChatState(2, StringCipher.decrypt("", ""))
}
