/*
 * Renders one call-word card inside a lazy list. The item at the given index becomes an 84×126 dp
 * rounded tile. Its click handling comes from ClickableBeanModifierFactory, which hands the tapped
 * CallWordBean to onClick. The tile shows a thumbnail loaded from the item's img, with a fixed
 * play icon centred over it.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.image.AsyncImage
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import theme.swatch24

/** call_word 卡：AlienLoader 缩略图 + play 图标。 */
internal class CallWordItemRenderer(
    private val items: List<CallWordBean>,
    private val onClick: (CallWordBean) -> Unit,
) {
    @Composable
    fun LazyItemScope.renderItem(index: Int) {
        val item = items[index]
        Box(
            modifier =
                Modifier
                    .width(84.dp)
                    .height(126.dp)
                    .background(swatch24, shape = RoundedCornerShape(8.dp))
                    .composed {
                        // The modifier is built inside composed because clickableModifier is
                        // composable and calls remember. This gives each card its own interaction
                        // source that survives recomposition.
                        ClickableBeanModifierFactory(
                            checkRapidClick = true,
                            requireLogin = true,
                            onSelect = onClick,
                            bean = item,
                        ).clickableModifier(this)
                    },
            contentAlignment = Alignment.Center,
        ) {
            // An empty img skips the thumbnail, leaving only the swatch24 background and the play
            // icon. matchParentSize lets a loaded image fill the tile without changing its 84×126
            // dp size.
            if (item.img.isNotEmpty()) {
                AsyncImage(
                    model = item.img,
                    modifier = Modifier.matchParentSize().clip(shape = RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop,
                    placeholderResId = R.drawable.ic_coil_placeholder_error,
                    width = 100.dp,
                    height = 100.dp,
                )
            }
            // The icon is declared after the thumbnail, so it draws on top of it. The Box's
            // contentAlignment centres it.
            Image(
                painter = painterResource(R.drawable.ic_play),
                contentDescription = null,
                modifier = Modifier.size(30.dp),
            )
        }
    }
}
