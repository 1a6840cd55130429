/*
 * Opens a closed drawer and closes it otherwise, suspending through the animation.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.material3.DrawerState

internal suspend fun DrawerState.toggleDrawerAlt() {
    if (isClosed) {
        open()
    } else {
        close()
    }
}
