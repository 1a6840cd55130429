/*
 * Checks launch start-up against the stub backend. getConfig fetches the config, and the tests
 * read what that leaves in AppMmKv and UserStorage. The first test covers a first start with no
 * session. The second first creates an image work and a video work through NetRequestHelp, then
 * expects the config to carry them back as call-word lists.
 */
package com.solvodor.deepchat.bot.vm

import app.data.UserStorage
import backend.StubServer
import backend.idleUntil
import backend.startTestBackend
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchViewModelTest {
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = startTestBackend()
    }

    @After
    fun tearDown() {
        server.stop()
        // AppMmKv is process-wide state, so the call-word lists one test loads are reset here
        // before the next test runs.
        AppMmKv.callWordGroups.value = CallWordGroup()
    }

    @Test
    fun firstStartGetsAGuestSessionAndStoresTheConfig() {
        val config = LaunchViewModel().getConfig()!!
        // getConfig returns a holder that is filled in asynchronously, so the test waits until it
        // holds a value before asserting.
        idleUntil { config.value != null }

        // The first config (code 0: no session yet) led to a user session and a second config.
        assertEquals(1, config.value!!.code)
        assertEquals(config.value, AppMmKv.config.value)
        assertTrue(UserStorage.get("").startsWith("S"))
        // A first start must leave the launch count at exactly one.
        assertEquals(1, AppMmKv.launchCount.value)
    }

    @Test
    fun configListsShowTheWorksMadeBefore() {
        runBlocking {
            // A text-to-image and a text-to-video task, each polled until done as the screens do.
            val tasks = listOf(NetRequestHelp.textToImage("a red fox", "1:1").first().taskId, NetRequestHelp.textToVideo("waves at sunset").first().taskId)
            tasks.forEach { task -> repeat(2) { NetRequestHelp.queryTask(task).await() } }
        }
        val config = LaunchViewModel().getConfig()!!
        idleUntil { config.value != null }

        val lists = AppMmKv.callWordGroups.value
        assertEquals(listOf("a red fox"), lists.inspirationCallWord.aiImage.map { it.content })
        assertEquals(listOf("waves at sunset"), lists.inspirationCallWord.aiVideo.map { it.content })
        assertEquals(listOf("waves at sunset"), lists.textVideoMaterial.map { it.content })
        // The video material's URL must lie under the stub server's files path, so it comes from
        // the backend's finished task and not from the prompt text.
        assertTrue(lists.textVideoMaterial.single().url.startsWith(server.baseUrl + "files/"))
    }
}
