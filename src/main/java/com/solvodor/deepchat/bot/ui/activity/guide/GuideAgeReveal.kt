/*
 * Sets the shared age-visibility state to true so composables reading it recompose and show that
 * element.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.runtime.MutableState

suspend fun revealAge(userAgeVisible: MutableState<Boolean>) {
    userAgeVisible.value = true
}
