/*
 * Tests InspirationPage fed from AppMmKv.callWordGroups. The first test puts one item in each of
 * the hot, AI video and AI image lists. It switches tabs through the selectable nodes in order,
 * expecting each tab to show only its own list and the fourth to show all three. The second test
 * has the test backend make an image task and points an item at the file URL built from its task
 * id. It clears Coil's disk cache, waits until Coil has stored that URL, and compares the cached
 * bytes with a direct download.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import backend.startTestBackend
import coil3.SingletonImageLoader
import com.solvodor.deepchat.bot.repository.NetRequestHelp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import com.solvodor.deepchat.bot.data.bean.CallWordGroup
import com.solvodor.deepchat.bot.data.bean.Inspiration
import com.solvodor.deepchat.bot.data.config.AppMmKv
import me.hgj.mvvmhelper.base.appContext
import org.junit.Assert.assertArrayEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class InspirationPageTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun choosingATabShowsItsItems() {
        // appContext is set before the page is composed.
        appContext = ApplicationProvider.getApplicationContext()
        AppMmKv.callWordGroups.value = CallWordGroup(
            inspirationCallWord = Inspiration(
                hot = listOf(CallWordBean(title = "Sunset city", img = "file:///hot.png", type = 1)),
                aiVideo = listOf(CallWordBean(title = "Dancing cat", img = "file:///video.png", type = 2)),
                aiImage = listOf(CallWordBean(title = "Paper boat", img = "file:///image.png", type = 1)),
            )
        )
        rule.setContent { InspirationPage() }

        // The page opens on the hot tab, so only the hot item is shown.
        rule.onNodeWithText("Sunset city").assertIsDisplayed()
        rule.onNodeWithText("Dancing cat").assertDoesNotExist()

        // The tabs follow chatModes: hot, AI video, AI image, all.
        rule.onAllNodes(isSelectable())[1].performClick()
        rule.onNodeWithText("Dancing cat").assertIsDisplayed()
        rule.onNodeWithText("Sunset city").assertDoesNotExist()

        rule.onAllNodes(isSelectable())[3].performClick()
        // The all tab holds every title from the three lists.
        listOf("Sunset city", "Dancing cat", "Paper boat").forEach { rule.onNodeWithText(it).assertExists() }
    }

    @Test
    fun anItemsImageIsFetchedFromTheBackend() {
        val server = startTestBackend()
        // The first value of the text-to-image flow carries the task id that names the served
        // file.
        val taskId = runBlocking { NetRequestHelp.textToImage("a red kite", "").first() }.taskId
        // Plain concatenation, so baseUrl must end with a slash for this to form the path.
        val url = server.baseUrl + "files/$taskId.png"
        AppMmKv.callWordGroups.value = CallWordGroup(inspirationCallWord = Inspiration(hot = listOf(CallWordBean(title = "Kite", img = url, type = 1))))
        // Cleared so that a copy cached earlier cannot satisfy the wait below; the !! assumes the
        // loader has a disk cache.
        val cache = SingletonImageLoader.get(appContext).diskCache!!.apply { clear() }
        rule.setContent { InspirationPage() }

        // Coil's network fetcher loaded it over HTTP into its disk cache (Robolectric's graphics can't decode it).
        rule.waitUntil(10_000) { cache.openSnapshot(url)?.use { true } == true }
        // The cached bytes must equal a fresh download of the same URL, byte for byte.
        assertArrayEquals(URL(url).readBytes(), cache.fileSystem.read(cache.openSnapshot(url)!!.use { it.data }) { readByteArray() })
        server.stop()
    }
}
