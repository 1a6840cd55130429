/*
 * Remembers one ExoPlayersPool per pages and poolSize and ties it to the lifecycle owner. On start
 * the pool is re-enabled, on resume the current page plays, on pause every player pauses, and on
 * stop all players are released. When the effect leaves composition, it removes the observer and
 * releases the pool.
 */
package com.solvodor.deepchat.bot.repository

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import com.solvodor.deepchat.bot.data.model.VideoPageData

@Composable
fun rememberExoPlayersPool(
    pages: List<VideoPageData>,
    poolSize: Int = 3
): ExoPlayersPool {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current

    // 创建或复用池
    val pool = remember(pages, poolSize) { ExoPlayersPool(context, pages, poolSize) }

    // The effect is keyed on the pool, so a new pool gets its own observer and the old one is
    // released by onDispose.
    DisposableEffect(lifecycleOwner, pool) {
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                // ON_START arrives before ON_RESUME, so the flag is cleared before playCurrent
                // rebuilds a player through getPlayerAt.
                Lifecycle.Event.ON_START -> {
                    // 重新进入前台，设置一个标志
                    pool.setReleased(false)
                }
                Lifecycle.Event.ON_RESUME -> {
                    // 恢复播放
                    pool.playCurrent()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    // 暂停播放
                    pool.pauseAll()
                }
                // currentIndex survives the release, so the next resume reloads the same page in a
                // new player.
                Lifecycle.Event.ON_STOP -> {
                    // 完全释放
                    pool.releaseAll()
                }
                else -> {}
            }
        }

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            pool.releaseAll()
        }
    }

    return pool
}
