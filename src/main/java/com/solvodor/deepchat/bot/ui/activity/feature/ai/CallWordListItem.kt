/*
 * Draws one call-word tile for a lazy list: an 84×126 dp rounded card that optionally shows the
 * bean's image, always shows a centered play icon, and reports taps through callWordClickable with
 * its default rapid-click and login checks.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.Image
import app.image.AsyncImage
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import theme.AppColors

@Composable
private fun LazyItemScope.drawCallWordItem(
    bean: CallWordBean,
    onClick: (CallWordBean) -> Unit
) {
    // The background is applied before callWordClickable, so the whole rounded card area responds
    // to taps.
    Box(
        modifier = Modifier
            .width(84.dp)
            .height(126.dp)
            .background(AppColors.swatch24, RoundedCornerShape(8.dp))
            .callWordClickable(onClick = onClick, bean = bean),
        contentAlignment = Alignment.Center
    ) {
        // An empty img skips the image, which leaves only the swatch24 background and the play
        // icon; the if covers only AsyncImage.
        if (bean.img.isNotEmpty())
            // The image fills the box and is clipped to the same 8 dp corners as the background,
            // and a load error shows ic_coil_placeholder_error.
            AsyncImage(
                model = bean.img,
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop,
                errorResId = R.drawable.ic_coil_placeholder_error,
                width = 100.dp,
                height = 100.dp
            )
        // Box stacks children in order, so this 30 dp icon is drawn on top of any image and
        // centered by contentAlignment.
        Image(
            painter = painterResource(R.drawable.ic_play),
            contentDescription = null,
            modifier = Modifier.size(30.dp)
        )
    }
}
