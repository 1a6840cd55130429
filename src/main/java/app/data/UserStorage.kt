package app.data

import android.content.Context
import me.hgj.mvvmhelper.base.appContext

/** The user's stored values (the session id), kept in the app's preferences. */
object UserStorage {
    private val prefs by lazy { appContext.getSharedPreferences("user_storage", Context.MODE_PRIVATE) }

    fun put(key: String, value: String) = prefs.edit().putString(key, value).apply()

    fun get(key: String): String = prefs.getString(key, "").orEmpty()
}
