/*
 * Builds an explicit Intent for a target Activity, copies any extras into it, lets the caller
 * adjust it and then starts it. The four variants differ only in where the Context comes from (a
 * passed Activity, the receiver Context, or a Fragment's attached Context) and in whether the
 * target class is reified or passed in.
 */
package com.solvodor.deepchat.bot.utils.ext

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment

inline fun <reified T : Activity> launchActivity(
    activity: Activity,
    extras: Bundle? = null,
    configureIntent: (Intent) -> Unit = {}
) {
    val intent = Intent(activity, T::class.java)
    // Extras are copied before configureIntent runs, so the lambda can read or overwrite them.
    extras?.let { intent.putExtras(it) }
    configureIntent(intent)
    activity.startActivity(intent)
}

inline fun <reified T : Activity> Context.launchActivityFromContext(
    extras: Bundle? = null,
    configureIntent: (Intent) -> Unit = {}
) {
    val intent = Intent(this, T::class.java)
    extras?.let { intent.putExtras(it) }
    configureIntent(intent)
    this.startActivity(intent)
}

fun Context.launchActivityOfClass(
    targetClass: Class<out Activity>,
    extras: Bundle? = null,
    configureIntent: (Intent) -> Unit = {}
) {
    val intent = Intent(this, targetClass)
    extras?.let { intent.putExtras(it) }
    configureIntent(intent)
    this.startActivity(intent)
}

inline fun <reified T : Activity> Fragment.launchActivityFromFragment(
    extras: Bundle? = null,
    configureIntent: (Intent) -> Unit = {}
) {
    // requireContext throws IllegalStateException when the Fragment is not attached, so nothing is
    // started in that case.
    val context = requireContext()
    val intent = Intent(context, T::class.java)
    extras?.let { intent.putExtras(it) }
    configureIntent(intent)
    context.startActivity(intent)
}
