/*
 * Requests starting an Activity subclass, with optional Bundle extras attached.
 */
package com.solvodor.deepchat.bot.data.model

import android.app.Activity
import android.os.Bundle

data class NavigateActivityEvent(
    val activityClass: Class<out Activity>,
    val extras: Bundle? = null
)
