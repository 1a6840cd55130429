package app.data

import android.content.Context
import me.hgj.mvvmhelper.base.appContext

/** The signed-in user's stored values (the login session id under "sessionid"), kept across starts. */
object UserStorage {
    private val prefs
        get() = appContext.getSharedPreferences("user_storage", Context.MODE_PRIVATE)

    fun put(key: String, value: String) {
        prefs.edit().putString(key, value).apply()
    }

    fun get(key: String): String = prefs.getString(key, "") ?: ""
}
