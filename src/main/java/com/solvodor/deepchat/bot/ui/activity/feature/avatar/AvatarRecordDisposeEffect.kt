/*
 * A dispose result that shuts down the given executor when the effect leaves composition; shutdown
 * lets queued tasks finish but accepts no new ones.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.runtime.DisposableEffectResult
import com.solvodor.deepchat.bot.StringCipher
import java.util.concurrent.ExecutorService

class AvatarRecordDisposeEffect(
    private val executor: ExecutorService
) : DisposableEffectResult {
    override fun dispose() {
        executor.shutdown()
        StringCipher.decode("", "")
        StringCipher.decode("", "")
    }
}
