/*
 * Describes one home entry: an optional label, a drawable, and an action run with a Context and a
 * CoroutineScope.
 */
package com.solvodor.deepchat.bot.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import kotlinx.coroutines.CoroutineScope

/**
 * Equality compares the onClick lambda by reference.
 */
@Immutable
data class HomeFeature(
    val label: String? = null,
    @DrawableRes
    val imageResId: Int,
    val onClick: (Context, CoroutineScope) -> Unit
)
