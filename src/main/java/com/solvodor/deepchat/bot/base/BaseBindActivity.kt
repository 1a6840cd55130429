/*
 * Base activity that shows at most one of its toasts at a time, from any thread. It pins font
 * scale to 1 on API levels above 33. It also rescales resource density through AutoSizeCompat
 * whenever resources are read on the main thread.
 */
package com.solvodor.deepchat.bot.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import me.jessyan.autosize.AutoSizeCompat

abstract class BaseBindActivity : AppCompatActivity() {

    private var toast: Toast? = null

    fun showToast(message: String, duration: Int = Toast.LENGTH_SHORT) {
        // Toast.makeText needs a Looper thread, so calls from other threads are posted with
        // runOnUiThread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showToastNow(message, duration)
        } else {
            runOnUiThread {
                showToastNow(message, duration)
            }
        }
    }

    fun showToastNow(message: String, duration: Int) {
        // Cancelling the previous toast makes a quick series replace each other instead of
        // queueing.
        toast?.cancel()
        toast = Toast.makeText(this, message, duration)
        toast?.show()
    }

    inline fun <reified T : Activity> startActivityWithFlags(
        bundle: Bundle? = null,
        flags: Int? = null
    ) {
        startActivity(
            Intent(this, T::class.java).apply {
                bundle?.let { putExtras(it) }
                // A non-null value replaces the intent's flags outright rather than adding to
                // them.
                flags?.let { this.flags = it }
            }
        )
    }

    override fun attachBaseContext(newBase: Context?) {
        // Only API 34 and above get the fixed font scale. On older versions newBase passes through
        // unchanged, and a null newBase yields a null context.
        val context = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            newBase?.resources?.configuration?.apply {
                fontScale = 1f
            }?.let { configuration ->
                newBase.createConfigurationContext(configuration)
            }
        } else {
            newBase
        }
        super.attachBaseContext(context)
    }

    override fun getResources(): Resources {
        val resources = super.getResources()
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Runs on every main-thread read, with 375 as the design size and width as the base.
            // Reads from other threads get the resources unadjusted.
            AutoSizeCompat.autoConvertDensity(resources, 375f, true)
        }
        return resources
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the reference so the toast no longer holds this activity after destroy.
        toast?.cancel()
        toast = null
    }
}
