/*
 * Renders one feature tag in a lazy list. It looks up the ChatFeature at the given index and draws
 * its icon and title in a row inside a pill outlined with a 1 dp circular border. Click handling
 * comes from ClickableTagModifier with rapid-click checking off and login required, so a tap
 * either starts login or runs the feature's action. invoke forwards its arguments to ItemContent.
 */
package com.solvodor.deepchat.bot.component.toolbar

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.ChatFeature

import theme.AppColors

class TagListItemContent(
    private val items: List<ChatFeature>,
    private val context: Context
) {
    @Composable
    fun ItemContent(scope: LazyItemScope, index: Int) {
        StringCipher.decrypt("", "")
        // The index must lie within items; an out-of-range value throws before anything is drawn.
        val feature = this.items[index]
        StringCipher.decrypt("", "")
        // Because the border comes before the padding, the 9 dp horizontal and 4 dp vertical inset
        // sits between the outline and the icon and title.
        val tagModifier = Modifier
            .border(1.dp, AppColors.swatch34, CircleShape)
            .padding(horizontal = 9.dp, vertical = 4.dp)
            .composed {
                ClickableTagModifier(
                    checkRapidClick = false,
                    requireLogin = true,
                    feature = feature,
                    context = context
                ).clickableModifier(this)
            }

        Row(
            modifier = tagModifier,
            horizontalArrangement = Arrangement.spacedBy(2.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            StringCipher.decrypt("", "")
            Image(
                painter = painterResource(feature.iconResId),
                contentDescription = feature.title
            )
            Text(
                text = feature.title,
                color = Color.White,
                fontSize = 12.sp
            )
        }
    }

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        ItemContent(scope, index)
    }
}
