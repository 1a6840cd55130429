/*
 * Checks that ExoPlayersPool gives pages players from a shared set chosen by index. A reused
 * player is reloaded with the requested page's video, and indexes outside the page list get null.
 */
package com.solvodor.deepchat.bot.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.solvodor.deepchat.bot.data.model.VideoPageData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExoPlayersPoolTest {
    /**
     * Five pages, indexes 0 to 4, each with its own file path, so a player's current media item
     * shows which page it serves.
     */
    private val pages = (0 until 5).map { VideoPageData(videoPath = "file:///video$it.mp4") }
    private val pool = ExoPlayersPool(ApplicationProvider.getApplicationContext<Context>(), pages)

    @Test
    fun pagesShareThreePlayersByIndexAndRebindTheirVideo() {
        val first = pool.getPlayerAt(0)!!
        assertNotSame(first, pool.getPlayerAt(1))
        val fourth = pool.getPlayerAt(3)!!
        // Index 3 gets the same player as index 0, so players are reused across pages instead of
        // being made per page.
        assertSame(first, fourth)
        // The reused player now holds page 3's video instead of page 0's.
        assertEquals("file:///video3.mp4", fourth.currentMediaItem!!.localConfiguration!!.uri.toString())
    }

    @Test
    fun indexesOutsideThePagesHaveNoPlayer() {
        // Both values just outside 0..4 give null.
        assertNull(pool.getPlayerAt(-1))
        assertNull(pool.getPlayerAt(5))
    }
}
