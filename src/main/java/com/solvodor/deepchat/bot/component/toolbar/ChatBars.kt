/*
 * Builds the text-to-image input bar and the two horizontal pickers. ChatBarWithCategory is
 * stateless: the caller holds the text, the open category, the chosen style and ratio and whether
 * the panel is shown, and supplies the panel body as categoryContent. StyleSelector takes its
 * choices live from AppMmKv.callWordGroups, and RatioSelector takes them from the fixed ratioItems
 * list; each reports a pick, or null, through onSelect. Chip taps go out through onCategoryClick
 * with STYLE or RATIO, and the caller decides what they change.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.layout
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.decorateTextField
import com.solvodor.deepchat.bot.component.common.noRippleClickable
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.data.model.RatioItem
import com.solvodor.deepchat.bot.data.model.StyleItem
import com.solvodor.deepchat.bot.data.model.TextToImageCategory
import theme.AppColors

// 文生图的尺寸选项；画面风格来自配置（AppMmKv.callWordGroups.textImgStyle）
private val ratioItems = listOf(
    RatioItem("1024x1024", R.drawable.img_ratio_1, "1:1"),
    RatioItem("768x1024", R.drawable.img_ratio_2, "3:4"),
    RatioItem("1024x768", R.drawable.img_ratio_3, "4:3"),
)

/**
 * 文生图输入栏：可展开的风格/尺寸面板（categoryContent），输入框，
 * 底部返回对话、风格、尺寸、随机提示词、面板开关、次数与发送。
 */
@Composable
fun ChatBarWithCategory(
    value: TextFieldValue,
    modifier: Modifier = Modifier,
    onValueChange: (TextFieldValue) -> Unit,
    category: TextToImageCategory,
    isLimited: Boolean,
    remainingCount: Int,
    selectedStyle: StyleItem?,
    selectedRatio: RatioItem?,
    showCategory: Boolean,
    sendEnabled: Boolean,
    categoryContent: @Composable () -> Unit,
    onChatClick: () -> Unit,
    onCategoryClick: (TextToImageCategory) -> Unit,
    onToggleCategory: () -> Unit,
    onRandomClick: () -> Unit,
    onSend: (String) -> Unit,
) {
    // The Box gives the panel and the input column one shared origin, so the panel can be placed
    // relative to the bar's top edge.
    Box(modifier) {
        // 风格/尺寸面板画在输入栏上方：栏高由调用方固定，面板不占栏内高度，输入框不被挤压
        if (showCategory) Box(
            Modifier
                .fillMaxWidth()
                .layout { measurable, constraints ->
                    val panel = measurable.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity))
                    // Reporting a height of 0 keeps the panel from adding to the bar's height, and
                    // it is then placed above the bar by its own height plus a 24 dp gap. For
                    // example, a 200 px panel at density 2 (24 dp = 48 px) lands at y = -248.
                    // Measuring with an unbounded maxHeight lets the panel take its natural height
                    // whatever the bar's constraints are.
                    layout(panel.width, 0) { panel.place(0, -panel.height - 24.dp.roundToPx()) }
                }
                .background(AppColors.PanelBackground, RoundedCornerShape(12.dp))
                .padding(8.dp)
        ) { categoryContent() }
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // weight(1f, fill = false) lets the field shrink to the room left after the control
            // row instead of pushing the row out; within that room it stays between 24 and 120 dp.
            ChatInputField(value, onValueChange, Modifier.weight(1f, fill = false))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The first chip is never marked selected and only calls onChatClick; its label is
                // fixed text from StringCipher.decrypt.
                CategoryChip(StringCipher.decrypt("", ""), false, Modifier.noRippleClickable(onClick = onChatClick))
                // A chip is highlighted only while the panel is open and showing that chip's
                // category, and its label falls back to fixed text when nothing is chosen. The
                // remembered MutableInteractionSource with a null indication removes the ripple.
                // The click goes through ChatBarCategoryClickAction built with this chip's
                // category.
                CategoryChip(
                    selectedStyle?.name ?: StringCipher.decrypt("", ""),
                    showCategory && category == TextToImageCategory.STYLE,
                    Modifier.clickable(
                        remember { MutableInteractionSource() }, null,
                        onClick = ChatBarCategoryClickAction(true, true, onCategoryClick, TextToImageCategory.STYLE)
                    )
                )
                // This follows the same pattern as the style chip, tied to RATIO; once a ratio is
                // chosen the label is its ratio string, such as "3:4".
                CategoryChip(
                    selectedRatio?.ratioStr ?: StringCipher.decrypt("", ""),
                    showCategory && category == TextToImageCategory.RATIO,
                    Modifier.clickable(
                        remember { MutableInteractionSource() }, null,
                        onClick = ChatBarCategoryClickAction(true, true, onCategoryClick, TextToImageCategory.RATIO)
                    )
                )
                Image(
                    painter = painterResource(R.drawable.ic_home_expand),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(onClick = onToggleCategory)
                )
                Image(
                    painter = painterResource(R.drawable.ic_random),
                    contentDescription = null,
                    modifier = Modifier.noRippleClickable(onClick = onRandomClick)
                )
                // The spacer takes the leftover width and pushes the count and the send button to
                // the end of the row.
                Spacer(Modifier.weight(1f))
                if (isLimited) Text(text = remainingCount.toString(), color = AppColors.swatch32, fontSize = 12.sp)
                // The lambda reads value.text from the latest composition, so a tap sends what the
                // field currently shows.
                SendButton(sendEnabled) { onSend(value.text) }
            }
        }
    }
}

/** 画面风格横向列表，再次点击已选风格取消选择。 */
@Composable
fun StyleSelector(modifier: Modifier = Modifier, selectedStyle: StyleItem?, onSelect: (StyleItem?) -> Unit) {
    // collectAsStateWithLifecycle stops collecting while the screen is below STARTED, so style
    // changes made meanwhile show up when it returns.
    val callWordGroups by AppMmKv.callWordGroups.collectAsStateWithLifecycle()
    // Keyed on the textImgStyle list, the StyleItems are rebuilt only when that list changes; each
    // string is used for both fields of StyleItem.
    val styleItems = remember(callWordGroups.textImgStyle) { callWordGroups.textImgStyle.map { StyleItem(it, it) } }
    val itemContent = BoxImageItemContent(styleItems, selectedStyle, onSelect)
    LazyRow(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Items are addressed by index into styleItems, and drawing each one is delegated to
        // BoxImageItemContent along with the current selection.
        items(styleItems.size) { itemContent.renderBoxItem(this, it) }
    }
}

/** 图片尺寸横向列表，再次点击已选尺寸取消选择。 */
@Composable
fun RatioSelector(modifier: Modifier = Modifier, selectedRatio: RatioItem?, onSelect: (RatioItem?) -> Unit) {
    val itemContent = ChatImageItemContent(ratioItems, selectedRatio, onSelect)
    LazyRow(modifier, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // Indexes into the fixed ratioItems list, and drawing each one is delegated to
        // ChatImageItemContent along with the current selection.
        items(ratioItems.size) { itemContent.renderChatImageItem(this, it) }
    }
}

/**
 * The hint is drawn through decorateTextField in the same text style as the input. The 24 dp floor
 * keeps an empty field one line tall, and past the 120 dp ceiling longer text scrolls inside the
 * field.
 */
@Composable
private fun ChatInputField(value: TextFieldValue, onValueChange: (TextFieldValue) -> Unit, modifier: Modifier) {
    val textStyle = TextStyle(color = Color.White, fontSize = 14.sp)
    val hint = stringResource(R.string.input_hint1)
    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth().heightIn(min = 24.dp, max = 120.dp),
        textStyle = textStyle,
        cursorBrush = SolidColor(AppColors.swatch25),
        decorationBox = { decorateTextField(value, hint, textStyle, it) }
    )
}

/**
 * A tap on a disabled button still reaches the modifier but is dropped by the enabled check, and
 * the icon fades to 40 % opacity.
 */
@Composable
private fun SendButton(enabled: Boolean, onSend: () -> Unit) {
    Image(
        painter = painterResource(R.drawable.ic_send),
        contentDescription = null,
        modifier = Modifier
            .size(32.dp)
            .alpha(if (enabled) 1f else 0.4f)
            .noRippleClickable { if (enabled) onSend() }
    )
}

/**
 * A selected chip switches both its border and its text to swatch25; the others get a swatch34
 * border and white text. Padding comes after the border, so the outline encloses the text with a 9
 * by 4 dp inset.
 */
@Composable
private fun CategoryChip(text: String, selected: Boolean, modifier: Modifier) {
    Text(
        text = text,
        modifier = modifier
            .border(1.dp, if (selected) AppColors.swatch25 else AppColors.swatch34, CircleShape)
            .padding(horizontal = 9.dp, vertical = 4.dp),
        color = if (selected) AppColors.swatch25 else Color.White,
        fontSize = 12.sp
    )
}
