/*
 * Keeps app settings in an MMKV store, and most of them are state flows, so setting a flow's value
 * also saves it; refreshConfig fetches the remote config and saves the call word groups built from
 * it.
 */
package com.solvodor.deepchat.bot.data.config

import com.dylanc.mmkv.MMKVOwner
import com.dylanc.mmkv.mmkvParcelable
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.solvodor.deepchat.bot.vm.LaunchViewModel

object AppMmKv : MMKVOwner(StringCipher.decrypt("", "")) {
    /**
     * Plain delegated properties read and write the store directly and have no flow to observe.
     */
    var isAutoStart by mmkvBool(false)

    val isDebugMode by mmkvBool(false).asStateFlow()

    val config by mmkvParcelable<ConfigBean>().asStateFlow()

    val callWordGroups by mmkvParcelable(CallWordGroup()).asStateFlow()

    val apiKey by mmkvString("").asStateFlow()

    val apiHost by mmkvString("").asStateFlow()

    val launchCount by mmkvInt(1).asStateFlow()

    val adEnabled by mmkvBool(true).asStateFlow()

    var isNotificationEnabled by mmkvBool(true)

    var pageSize by mmkvInt(2)

    val vipActive by mmkvBool(true).asStateFlow()

    val darkMode by mmkvBool(true).asStateFlow()

    val userName by mmkvString(StringCipher.decrypt("", "")).asStateFlow()

    /** Fetches the config again and keeps it, with the lists built from it, when the request succeeds. */
    suspend fun refreshConfig() {
        // runCatching catches any failed request, so both stored values stay as they were.
        runCatching { NetRequestHelp.getConfig().await() }.onSuccess {
            // The groups are written before the config, so a collector of config already finds the
            // matching groups stored.
            callWordGroups.value = LaunchViewModel().buildTransformCallWordGroup(it)
            config.value = it
        }
    }
}
