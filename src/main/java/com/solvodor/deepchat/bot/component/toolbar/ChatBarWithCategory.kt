package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.data.model.RatioItem
import com.solvodor.deepchat.bot.data.model.StyleItem
import com.solvodor.deepchat.bot.data.model.TextToImageCategory
import theme.AppColors

/**
 * The text-to-image input bar: the prompt field, the style and ratio chips (each opens its picker in
 * [categoryContent] while [showCategory] is on), the dice, the history shortcut, the free count for
 * users who are not VIP, and send (button or keyboard), which hands the prompt on while [sendEnabled].
 */
@Composable
fun ChatBarWithCategory(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    category: TextToImageCategory,
    isVip: Boolean,
    freeCount: Int,
    selectedStyle: StyleItem?,
    selectedRatio: RatioItem?,
    showCategory: Boolean,
    sendEnabled: Boolean,
    categoryContent: @Composable () -> Unit,
    onHistoryClick: () -> Unit,
    onCategoryClick: (TextToImageCategory) -> Unit,
    onToggleCategory: () -> Unit,
    onDiceClick: () -> Unit,
    onSend: (String) -> Unit,
) {
    val send = { if (sendEnabled) onSend(value.text) }
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (showCategory) categoryContent()
        BasicTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().weight(1f, fill = false),
            textStyle = TextStyle(color = Color.White, fontSize = 14.sp),
            cursorBrush = SolidColor(Color.White),
            maxLines = 3,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Send),
            keyboardActions = KeyboardActions(onSend = { send() }),
        )
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            CategoryChip(selectedStyle?.name.orEmpty(), category == TextToImageCategory.STYLE) {
                ChatBarCategoryClickAction(true, true, { onCategoryClick(it); onToggleCategory() }, TextToImageCategory.STYLE)()
            }
            CategoryChip(selectedRatio?.ratioStr.orEmpty(), category == TextToImageCategory.RATIO) {
                ChatBarCategoryClickAction(true, true, { onCategoryClick(it); onToggleCategory() }, TextToImageCategory.RATIO)()
            }
            IconButton(onClick = onDiceClick) { Image(painterResource(R.drawable.ic_dice), null, Modifier.size(20.dp)) }
            IconButton(onClick = onHistoryClick) { Image(painterResource(R.drawable.ic_history), null, Modifier.size(20.dp)) }
            if (!isVip) Text(text = freeCount.toString(), color = AppColors.Swatch9, fontSize = 12.sp)
            IconButton(onClick = send, enabled = sendEnabled) {
                Image(painterResource(R.drawable.ic_send), null, Modifier.alpha(if (sendEnabled) 1f else 0.4f))
            }
        }
    }
}

@Composable
private fun CategoryChip(label: String, selected: Boolean, onClick: () -> Unit) {
    Text(
        text = label,
        color = if (selected) AppColors.Swatch25 else Color.White,
        fontSize = 12.sp,
        modifier = Modifier
            .border(0.5.dp, if (selected) AppColors.Swatch25 else AppColors.Swatch9, RoundedCornerShape(12.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 10.dp, vertical = 4.dp),
    )
}

/** The style picker: the styles the app defines; tapping the selected one again clears it. */
@Composable
fun StyleSelector(modifier: Modifier = Modifier, selected: StyleItem?, onSelect: (StyleItem?) -> Unit) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOf(StyleItem()).forEach { item ->
            val isSelected = item == selected
            Image(
                painter = painterResource(item.image),
                contentDescription = item.name,
                modifier = ChatBarClickable(true, true, onSelect, isSelected, item)
                    .createClickable(Modifier.size(56.dp).alpha(if (isSelected) 1f else 0.6f)),
            )
        }
    }
}

/** The ratio picker: the selected ratio (the app defines no others); tapping it again clears it. */
@Composable
fun RatioSelector(modifier: Modifier = Modifier, selected: RatioItem?, onSelect: (RatioItem?) -> Unit) {
    Row(modifier = modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        listOfNotNull(selected).forEach { item ->
            Image(
                painter = painterResource(item.imgResId),
                contentDescription = item.ratioStr,
                modifier = ChatBarClickableModifier(true, true, onSelect, true, item).clickableModifier(Modifier.size(40.dp)),
            )
        }
    }
}
