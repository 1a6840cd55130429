/*
 * Draws one selectable pill-shaped chip for a call word inside a lazy staggered grid. The item is
 * looked up by position, and its uuid is compared with the selected uuid. That selection flag
 * drives one transition, which animates the text, background and border colors together. A tap
 * passes the item's bean back to the caller.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import theme.AccentColor
import theme.SelectedBackgroundColor
import theme.UnselectedBackgroundColor

@Composable
fun LazyStaggeredGridItemScope.CallWordItem(
    callWords: List<CallWordBean>,
    index: Int,
    selectedUuid: String,
    onClick: (CallWordBean) -> Unit
) {

    // The index must be within the bounds of callWords, or this lookup throws.
    val scale = callWords[index]
    // The chip counts as selected when its uuid equals selectedUuid, so a change of selection in
    // the caller re-runs this comparison.
    val scale2 = scale.uuid == selectedUuid
    val scale3 = updateTransition(scale2, label = StringCipher.decode("", ""))
    val scale4 = scale3.animateColor(label = StringCipher.decode("", "")) { selected ->
        if (selected) AccentColor else Color.White
    }
    val scale5 = scale3.animateColor(label = StringCipher.decode("", "")) { selected ->
        if (selected) SelectedBackgroundColor else UnselectedBackgroundColor
    }
    // The border color is left unspecified when not selected, so only the selected chip shows an
    // accent outline.
    val scale6 = scale3.animateColor(label = StringCipher.decode("", "")) { selected ->
        if (selected) AccentColor else Color.Unspecified
    }

    // Background and border come before padding, so the 16 by 4 dp padding sits inside the pill.
    // RoundedCornerShape(50) means 50 percent, which gives fully round ends. The unbounded wraps
    // let the chip measure wider or taller than the grid cell offers.
    val scale7 = Modifier
        .wrapContentWidth(Alignment.CenterHorizontally, unbounded = true)
        .wrapContentHeight(Alignment.CenterVertically, unbounded = true)
        .background(scale5.value, RoundedCornerShape(50))
        .border(width = 1.dp, color = scale6.value, shape = RoundedCornerShape(50))
        .padding(horizontal = 16.dp, vertical = 4.dp)
        // Click without ripple feedback
        .composed {
            // The interaction source is remembered inside composed, so each use of this modifier
            // keeps its own instance.
            Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = true
            ) { onClick(scale) }
        }

    Box(
        modifier = scale7,
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = scale.title,
            color = scale4.value,
            fontSize = 14.sp
        )
    }
}
