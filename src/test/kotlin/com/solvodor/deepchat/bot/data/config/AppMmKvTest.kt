package com.solvodor.deepchat.bot.data.config

import androidx.test.core.app.ApplicationProvider
import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvParcelable
import com.google.gson.Gson
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.UserBean
import me.hgj.mvvmhelper.base.appContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppMmKvTest {

    /** The same store read afresh, as after a restart of the app. */
    private class Reread : MMKVOwner(StringCipher.decrypt("", "")) {
        val config by mmkvParcelable<ConfigBean>().asStateFlow()
        val launchCount by mmkvInt(1).asStateFlow()
        val apiKey by mmkvString("").asStateFlow()
    }

    @Test
    fun loginResultIsKeptAcrossANewRead() {
        appContext = ApplicationProvider.getApplicationContext()
        // As the login observers do: the config and user JSON of the login event go into AppMmKv.
        val gson = Gson()
        val config = gson.fromJson("""{"vipStatus":1,"guideType":2,"serviceContact":"mail"}""", ConfigBean::class.java)
        val user = gson.fromJson("""{"sessionid":"s1","user":{"isGuest":0,"nickName":"k"}}""", UserBean::class.java)
        AppMmKv.config.value = config
        AppMmKv.launchCount.value = user.user.isGuest
        AppMmKv.apiKey.value = user.user.nickName

        val reread = Reread()
        assertEquals(config, reread.config.value)
        assertEquals(0, reread.launchCount.value)
        assertEquals("k", reread.apiKey.value)
        // Fields missing from the JSON keep their defaults: payment stays enabled.
        assertTrue(reread.config.value!!.payEnabled)
    }
}
