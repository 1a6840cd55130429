/*
 * Draws one entry of a call-word list as a pill-shaped chip, and the instance itself serves as the
 * composable item lambda for a lazy list. invoke takes the item index, looks up the bean and
 * compares its uuid with selectedUuid. Three colors animate from that boolean, and a tap passes
 * the bean to onClick. The selection is a fixed val, so the caller must build a new instance with
 * another selectedUuid for the highlight to move.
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
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.bean.CallWordBean
import theme.AppColors

// One selectable call-word chip; colors animate with the selection state.
class CallWordItemContent(val list: List<CallWordBean>, val selectedUuid: String, val onClick: (CallWordBean) -> Unit) :
	@Composable (LazyItemScope, Int) -> Unit {
	@Composable
	fun CallWordItem(scope: LazyItemScope, index: Int) {
		// The index must be inside the list's bounds, or this lookup throws
		// IndexOutOfBoundsException.
		val item: CallWordBean = list[index]
		// If several beans share the selected uuid, each of them is highlighted.
		val isSelected = item.uuid == selectedUuid
		// One transition keyed on the boolean keeps the three colors below changing in step when
		// the selection flips.
		val transition = updateTransition(isSelected, label = StringCipher.decrypt("", ""))
		val fontColor by transition.animateColor(label = StringCipher.decrypt("", "")) { selected ->
			if (selected) AppColors.Pale else Color.White
		}
		val backColor by transition.animateColor(label = StringCipher.decrypt("", "")) { selected ->
			if (selected) AppColors.MidBlue else AppColors.DeepBlue
		}
		val borderColor by transition.animateColor(label = StringCipher.decrypt("", "")) { selected ->
			if (selected) AppColors.Pale else Color.Unspecified
		}
		// Background and border come before padding, so they cover the padded area, and the 50
		// percent corners give the pill shape.
		Box(
			modifier = Modifier
				.wrapContentWidth(Alignment.CenterHorizontally, unbounded = true)
				.wrapContentHeight(Alignment.CenterVertically, unbounded = true)
				.background(
					color = backColor,
					shape = RoundedCornerShape(50)
				)
				.border(
					width = 1.dp,
					color = borderColor,
					shape = RoundedCornerShape(50)
				)
				.padding(horizontal = 16.dp, vertical = 4.dp)
				.composed {
					// remember inside composed gives each chip its own interaction source, which
					// is kept across recompositions.
					val interactionSource = remember { MutableInteractionSource() }
					// With indication set to null there is no ripple, so the color animation is
					// the only visual feedback on a tap.
					clickable(
						interactionSource = interactionSource,
						indication = null,
						enabled = true,
						onClick = {
							onClick.invoke(item)
						}
					)
				},
			contentAlignment = Alignment.Center
		) {
			Text(
				text = item.title,
				color = fontColor,
				fontSize = 14.sp
			)
		}
	}

	@Composable
	override operator fun invoke(
		scope: LazyItemScope,
		index: Int
	) {
		CallWordItem(scope, index)
	}
}
