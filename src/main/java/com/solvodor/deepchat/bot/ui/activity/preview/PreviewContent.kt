/*
 * Provides two ready-made composable lambdas for content slots: a 20dp warning image and a cropped
 * video player that fills its space and respects the padding its host passes in.
 */
package com.solvodor.deepchat.bot.ui.activity.preview

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.component.common.VideoPlayer

internal object PreviewContent {
    /**
     * Held as a value rather than a function, so callers pass this single lambda instance wherever
     * a no-argument composable slot is expected.
     */
    val warnIconContent: @Composable () -> Unit = {
        WarnIcon()
    }

    val mediaContent: @Composable (PaddingValues) -> Unit = { paddingValues ->
        MediaPreview(innerPadding = paddingValues)
    }

    @Composable
    private fun WarnIcon() {
        Image(
            painter = painterResource(id = R.drawable.ic_warn),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }

    @Composable
    private fun MediaPreview(innerPadding: PaddingValues) {
        // Modifier order matters: the outer 16dp margin comes before fillMaxSize, the host's
        // padding sits inside it, and clip comes last, so the 12dp rounded corners cut the cropped
        // video.
        VideoPlayer(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxSize()
                .padding(innerPadding)
                .clip(RoundedCornerShape(12.dp)),
            contentScale = ContentScale.Crop
        )
    }
}
