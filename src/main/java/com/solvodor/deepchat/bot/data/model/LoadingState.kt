/*
 * Holds whether a loading indicator shows and its text; it is hidden by default.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.compose.runtime.Immutable
import com.solvodor.deepchat.bot.StringCipher

@Immutable
data class LoadingState(
    val show: Boolean = false,
    val content: String = StringCipher.decrypt("", ""),
)
