/*
 * Loads the launch configuration from the network and turns its embedded JSON strings into a
 * structured group of prompt words. getConfig runs the requests and may fetch user info and store
 * its session id and user fields. It then calls buildTransformCallWordGroup and saves both the
 * group and the config into AppMmKv before posting the config to the awaiting LiveData. The parse
 * helpers share one lazily built Json instance and fall back to empty or default values, so a
 * malformed JSON field does not abort the flow. getConfigToString separately fetches the notice
 * and posts it the same way.
 */
package com.solvodor.deepchat.bot.vm

import androidx.lifecycle.MutableLiveData
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.data.bean.Inspiration
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import com.daldero.library.ads.core.AdsV2ViewModel
import app.data.UserStorage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.serializer
import me.hgj.mvvmhelper.ext.rxHttpRequestCallBack

class LaunchViewModel : AdsV2ViewModel() {

    /**
     * Built on first access and reused by both parse helpers through their default json argument.
     */
    private val json by lazy { createJson() }

    private fun createJson(): Json {
        return Json {
            configureJson(this)
        }
    }

    /**
     * Ignoring unknown keys lets the server add fields without breaking decoding; lenient mode
     * accepts relaxed JSON syntax such as unquoted strings.
     */
    private fun configureJson(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.isLenient = true
    }

    suspend fun buildTransformCallWordGroup(config: ConfigBean): CallWordGroup {
        // Parsing runs on the Default dispatcher, keeping JSON decoding off the caller's thread.
        return withContext(Dispatchers.Default) {
            val inspirationJson = config.inspirationJson
                ?.trim()
                ?.removeSurrounding(StringCipher.decrypt("", ""))

            // A missing, blank or undecodable inspiration field yields an empty Inspiration()
            // instead of failing.
            val inspiration = parseOrDefault(inspirationJson, default = Inspiration())

            val tag1List = parseList<CallWordBean>(config.callWords1Json)
            val tag2List = parseList<CallWordBean>(config.callWords2Json)
            val tag3List = parseList<CallWordBean>(config.callWords3Json)
            val tag4List = parseList<CallWordBean>(config.callWords4Json)
            val tag5List = parseList<CallWordBean>(config.callWords5Json)
            val tag6List = parseList<CallWordBean>(config.callWords6Json)
            // This field decodes as plain strings, unlike the other seven, which decode into
            // CallWordBean objects.
            val tag7List = parseList<String>(config.callWords7Json)
            val tag8List = parseList<CallWordBean>(config.callWords8Json)

            // The inspiration lists are copied with toMutableList, so the stored group holds its
            // own mutable lists, separate from the decoded object.
            return@withContext CallWordGroup(
                imgVideoCharacterActions = tag1List,
                imgVideoScenery = tag2List,
                imgVideoMaterial = tag3List,
                textVideoCallWord = tag4List,
                textVideoMaterial = tag5List,
                textImgCallWord = tag6List,
                textImgStyle = tag7List,
                textImgSize = tag8List,
                inspirationCallWord = Inspiration(
                    hot = inspiration.hot.toMutableList(),
                    aiImage = inspiration.aiImage.toMutableList(),
                    aiVideo = inspiration.aiVideo.toMutableList()
                )
            )
        }
    }

    private inline fun <reified T> parseList(
        jsonText: String?,
        json: Json = this.json
    ): List<T> {
        // Null or blank text returns an empty list without attempting to decode.
        val raw = jsonText?.takeIf { it.isNotBlank() } ?: return emptyList()
        // Any decode exception, for example a JSON object where an array is expected, becomes an
        // empty list, so one bad field only empties that category.
        return runCatching {
            json.decodeFromString(ListSerializer(json.serializersModule.serializer<T>()), raw)
        }.getOrElse {
            emptyList()
        }
    }

    private inline fun <reified T> parseOrDefault(
        jsonText: String?,
        json: Json = this.json,
        default: T = null as T
    ): T {
        // Null or blank input returns the default; a failed decode or a decoded null also falls
        // back to it.
        val raw = jsonText?.takeIf { it.isNotBlank() } ?: return default
        return runCatching { json.decodeFromString(json.serializersModule.serializer<T>(), raw) }.getOrNull() ?: default
    }

    fun getConfig(): MutableLiveData<ConfigBean>? {
        return rxHttpRequestCallBack {
            // The call-word group is built from whichever config response is current at the end of
            // the branch, and it is saved before the config itself.
            onRequest = {
                var configBean = NetRequestHelp.getConfig().await()
                if (configBean.code == 0) {
                    // Reached only when the first config response has code 0: the session id is
                    // stored before the config is requested a second time, and the user fields are
                    // then written to AppMmKv.
                    val userBean = NetRequestHelp.getUserInfo().await()
                    UserStorage.put(StringCipher.decrypt("", ""), userBean.sessionId)
                    configBean = NetRequestHelp.getConfig().await()
                    StringCipher.decrypt("", "")
                    userBean.sessionId
                    AppMmKv.launchCount.value = userBean.user.isGuest
                    AppMmKv.apiHost.value = userBean.user.id
                    AppMmKv.apiKey.value = userBean.user.nickName
                }
                val callWordGroup = buildTransformCallWordGroup(configBean)
                AppMmKv.callWordGroups.value = callWordGroup
                AppMmKv.config.value = configBean

                iAwaitLiveData?.postValue(configBean)
            }
        }
    }

    fun getConfigToString(): MutableLiveData<String>? {
        return rxHttpRequestCallBack {
            // The notice response is posted unchanged to the awaiting LiveData.
            onRequest = {
                val kt = NetRequestHelp.getNotice().await()
                iAwaitLiveData?.postValue(kt)
            }
        }
    }
}
