/*
 * Renders one pill-shaped chip per CallWordBean in a lazy staggered grid and highlights the bean
 * whose uuid equals selectedUuid. The class holds the list, the selected id and a click callback.
 * callWordItem looks up its bean by index, drives three color animations from one selection
 * transition, and hands taps to onItemClick. Because selectedUuid is a val, moving the highlight
 * needs a new instance built with another id.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import theme.AppColors

class CallWordGridItemContent(private val beans:List<CallWordBean>,private val selectedUuid:String,private val onItemClick:(CallWordBean)->Unit) {


    @Composable
    fun LazyStaggeredGridItemScope.callWordItem(index: Int) {
        // index must lie in 0 until beans.size; with five beans, index 5 throws
        // IndexOutOfBoundsException.
        val bean = beans[index]
        // Colors animate between the selected and unselected look of the chip
        val transition = updateTransition(targetState = bean.uuid == selectedUuid, label = StringCipher.decrypt("",""))
        val textColor by transition.animateColor(label = StringCipher.decrypt("","")){ state ->
            if (state) AppColors.getSwatch25() else Color.White
        }
        val containerColor by transition.animateColor(label = StringCipher.decrypt("","")) { state ->
            if (state) AppColors.getSwatch29() else AppColors.getSwatch24()
        }
        val borderColor by transition.animateColor(label = StringCipher.decrypt("","")) { state ->
            if (state) AppColors.getSwatch25() else Color.Unspecified
        }
        Box(
            modifier = Modifier
                .wrapContentWidth(align = Alignment.CenterHorizontally, unbounded = true)
                .wrapContentHeight(align = Alignment.CenterVertically, unbounded = true)
                .background(color = containerColor, shape = RoundedCornerShape(percent = 50))
                .border(
                    width = 1.dp,
                    color = borderColor,
                    shape = RoundedCornerShape(percent = 50)
                )
                .padding(horizontal = 16.dp, vertical = 4.dp)
                .composed {
                    // The whole bean of this index is captured and passed, not just its uuid.
                    clickable { onItemClick(bean) }
                },
            contentAlignment = Alignment.Center
        ) {
            Text(
                modifier = Modifier,
                text = bean.title,
                color = textColor,
                fontSize = 14.sp,
            )
        }
    }

}
