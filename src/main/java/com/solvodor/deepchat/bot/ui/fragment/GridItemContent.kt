/*
 * Draws one lazy-grid card for a CallWordBean. It layers a cropped, rounded background image from
 * bean.img, an icon and title row at the top, and a button image near the bottom. The card sizes
 * itself by weight in the given ColumnScope. A tap anywhere on it goes through ClickableModifier
 * with the rapid-click and login checks on, and only then does onItemClick receive the bean.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.image.AsyncImage

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.data.bean.CallWordBean

class GridItemContent(
    private val list: List<CallWordBean>,
    private val columnScope: ColumnScope,
    private val onItemClick: (CallWordBean) -> Unit
) {

    @Composable
    fun GridItem(scope: LazyGridItemScope, index: Int) = with(scope) {
        // list[index] throws when index is out of range, so the grid's item count has to match
        // list.size.
        val bean = list[index]

        // Card background: fills its column weight and handles clicks on the whole card
        val bgModifier = with(columnScope) {
            // weight comes from columnScope, not from the grid item scope, so it only takes effect
            // when the Box is laid out in that Column.
            Modifier
                .weight(1f)
                .height(244.dp)
                .composed {
                    // composed is required because applyClickable is @Composable and calls
                    // remember. A new wrapper is built with the current bean, and true turns on
                    // both checks.
                    with(ClickableModifier(true, true, onItemClick, bean)) { applyClickable() }
                }
        }

        Box(
            modifier = bgModifier,
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize lets the image take the card's size instead of setting it, and Crop
            // fills the rounded clip.
            AsyncImage(
                bean.img,
                modifier = Modifier
                    .matchParentSize()
                    .clip(RoundedCornerShape(10.dp)),
                null,
                contentScale = ContentScale.Crop,
            )
            Row(
                modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = 10.dp, top = 10.dp, end = 10.dp, bottom = 0.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                Image(
                    painterResource(R.drawable.ic_ai),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp)
                        .alignByBaseline()
                )

                Text(
                    text = bean.title,
                    modifier = Modifier.alignByBaseline(),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily.SansSerif
                )

            }

            // Pinned bottom-centre and inset 16dp at each side, then shifted up 16dp off the
            // bottom edge. It is declared after the background image, so it draws on top of it.
            Image(
                painterResource(R.drawable.img_experience_immediately_btn_bg),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .height(32.dp)
                    .padding(horizontal = 16.dp)
                    .offset(y = (-16).dp),
                contentScale = ContentScale.FillWidth
            )

        }

    }

}
