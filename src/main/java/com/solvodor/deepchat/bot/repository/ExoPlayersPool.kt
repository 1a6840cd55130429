/*
 * Keeps a small ring of ExoPlayer instances for a paged video list, where each page index maps to
 * slot index % poolSize and each slot holds at most one loaded page. getPlayerAt lazily creates a
 * slot's player and reloads it only when the slot is bound to a different page. switchToIndex uses
 * getPlayerAt to pause the old page, play the new one and prepare the following page. The players
 * map, indexByPlayer, currentIndex and the released flag are shared state. After releaseAll, every
 * call returns null or does nothing until setReleased(false) is called, after which fresh players
 * are built on demand.
 */
package com.solvodor.deepchat.bot.repository

import android.content.Context
import androidx.annotation.OptIn
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.DefaultAllocator
import com.solvodor.deepchat.bot.data.model.VideoPageData
import java.util.concurrent.ConcurrentHashMap

/**
 * ExoPlayer 播放器池
 */
class ExoPlayersPool(
    private val context: Context,
    private val pages: List<VideoPageData>,
    private val poolSize: Int = 3 // 支持前一个、当前、后一个三个播放器
) {

    /**
     * Maps slot number to its player, so it never holds more than poolSize entries.
     */
    private val players = ConcurrentHashMap<Int, ExoPlayer>()
    /**
     * Maps slot number to the page index that slot's player has loaded, so repeated requests for
     * the same page skip reloading.
     */
    private val indexByPlayer = ConcurrentHashMap<Int, Int>()

    @Volatile
    private var released = false

    @Volatile
    private var currentIndex = 0

    @OptIn(UnstableApi::class)
    private fun createPlayer(): ExoPlayer {
        // 创建加载控制
        val loadControl = DefaultLoadControl.Builder()
            .setAllocator(DefaultAllocator(true, 16))
            .setBufferDurationsMs(
                2500,  // 最小缓冲 2.5秒
                5000,  // 最大缓冲 5秒
                1000,  // 播放前缓冲 1秒
                2000   // 重新缓冲后缓冲 2秒
            )
            .setTargetBufferBytes(2 * 1024 * 1024)
            .build()

        val player = ExoPlayer.Builder(context)
            .setLoadControl(loadControl)
            .build().apply {
                // Each video loops and is muted, and prepare() never starts playback on its own,
                // so only explicit play() calls start it.
                repeatMode = Player.REPEAT_MODE_ONE
                volume = 0f
                playWhenReady = false // 手动控制播放

                setWakeMode(C.WAKE_MODE_NONE)

                // 音频属性设置
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(C.USAGE_MEDIA)
                        .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
                        .build(),
                    false // 不自动处理焦点
                )

                // 播放错误不做处理
                addListener(object : Player.Listener {
                    override fun onPlayerError(error: PlaybackException) {
                    }
                })
            }
        return player
    }

    /**
     * 获取指定位置的播放器
     * 懒加载：槽位上没有播放器时才创建
     */
    fun getPlayerAt(index: Int): ExoPlayer? {
        if (released) return null
        if (index < 0 || index >= pages.size) return null

        // With poolSize 3, pages 1 and 4 share slot 1, so asking for page 4 evicts page 1's media
        // from that player.
        val slot = index % poolSize
        val player = players.getOrPut(slot) { createPlayer() }

        val boundIndex = indexByPlayer[slot]
        // A fresh slot has no bound index (null), which also takes this path and loads the page.
        if (boundIndex != index) {
            // 停止旧视频
            player.stop()
            player.setMediaItem(MediaItem.fromUri(pages[index].videoPath))
            player.prepare()
            indexByPlayer[slot] = index
        }

        return player
    }

    /**
     * 切换到新索引：暂停上一个播放器，播放新位置，并预加载下一个
     */
    fun switchToIndex(newIndex: Int) {
        // currentIndex starts at 0, so switchToIndex(0) before any other switch returns here
        // without playing; playCurrent starts page 0 in that case.
        if (currentIndex == newIndex) {
            return
        }
        if (newIndex < 0 || newIndex >= pages.size) {
            return
        }

        // This goes through getPlayerAt, so a released pool yields null and the pause is skipped.
        val prevPlayer = getPlayerAt(currentIndex)
        prevPlayer?.pause()

        currentIndex = newIndex

        // 播放新位置
        val nextPlayer = getPlayerAt(newIndex)
        nextPlayer?.play()

        // Only the next page is prepared ahead; the previous page usually keeps its slot because
        // three consecutive indices fall in distinct slots.
        if (newIndex < pages.size - 1) {
            getPlayerAt(newIndex + 1)
        }
    }

    /**
     * This only pauses and keeps the loaded media, so playCurrent resumes the same player.
     */
    fun pauseAll() {
        players.values.forEach { player ->
            if (player.isPlaying) {
                player.pause()
            }
        }
    }

    fun playCurrent() {
        getPlayerAt(currentIndex)?.play()
    }

    fun releaseAll() {
        // The flag is set first so getPlayerAt returns null while players are being torn down.
        released = true
        players.values.forEach {
            // An exception from one player is swallowed so the remaining players are still
            // released.
            try {
                it.stop()
                it.clearMediaItems()
                it.release()
            } catch (e: Exception) {
                // 释放失败时忽略
            }
        }
        players.clear()
        indexByPlayer.clear()
    }

    fun isReleased(): Boolean = released

    fun setReleased(value: Boolean) {
        // Clearing the flag lets getPlayerAt create new players in the now-empty slots.
        released = value
    }
}
