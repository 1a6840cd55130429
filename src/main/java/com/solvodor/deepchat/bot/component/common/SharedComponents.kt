/*
 * Shared Compose building blocks for the screens: spacers, default-styled text, drawable icons, a
 * coin-priced action button, chips and HTML text. VipButton is the core of the bottom buttons.
 * VipImageBottomButton and BottomActionBar only wrap it in a Column or Box and pass their
 * arguments to it by position, so its parameter order (title, modifier, isEnableVip, consumeCoins,
 * enabled, onClick) must stay as it is. The other composables are stateless wrappers around Text,
 * Image and Spacer, and only HtmlText keeps remembered state.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R

import theme.AppColors

/** Horizontal twin of [VerticalSpacer]. */
@Composable
fun HorizontalSpacer(width: Dp) = Spacer(Modifier.width(width))

/** Text in the app's default look: white, 14 sp unless given. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 14.sp,
    color: Color = Color.White,
    textAlign: TextAlign? = null,
) = Text(text = text, modifier = modifier, fontSize = fontSize, color = color, textAlign = textAlign)

/** The app's shared icons. */
object AppIcon {
    // Each icon is drawn with a null content description, so accessibility treats it as
    // decorative; callers set its size through modifier.
    @Composable
    fun Add(modifier: Modifier = Modifier) = Image(painterResource(R.drawable.ic_add), null, modifier)

    @Composable
    fun Audio(modifier: Modifier = Modifier) = Image(painterResource(R.drawable.ic_volume_up), null, modifier)
}

/** The back arrow of the top bars. */
@Composable
fun BackIcon(modifier: Modifier = Modifier.size(24.dp)) = Image(painterResource(R.drawable.ic_arrow_back), null, modifier)

/**
 * The generate button: [title], and while [isEnableVip] is off the [consumeCoins] it costs.
 * Clicks reach [onClick] only while [enabled].
 */
@Composable
fun VipButton(
    title: String,
    modifier: Modifier = Modifier,
    isEnableVip: Boolean = false,
    consumeCoins: Int = 0,
    enabled: Boolean = true,
    onClick: () -> Unit,
) {
    // The outer padding (16 dp at the sides, 12 dp above and below) lies outside the pill, so only
    // the 48 dp row reacts to taps, not the padding around it.
    Box(modifier = modifier.padding(horizontal = 16.dp, vertical = 12.dp)) {
        // Modifier order matters here: alpha comes before background, so a disabled button dims
        // its fill as well as its content, and clickable(enabled = false) drops taps while leaving
        // the button visible. A 24 dp corner on a 48 dp tall row gives fully round ends.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .alpha(if (enabled) 1f else 0.4f)
                .background(AppColors.Swatch25, RoundedCornerShape(24.dp))
                .clickable(enabled = enabled, onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, color = AppColors.Swatch11, fontSize = 16.sp, fontWeight = FontWeight.Medium)
            // The coin price shows only for users who are not VIP; for example isEnableVip = false
            // with consumeCoins = 5 draws the title, a 6 dp gap, the coin icon and "5".
            if (!isEnableVip) {
                HorizontalSpacer(6.dp)
                Image(painterResource(R.drawable.ic_gold_coin), null, Modifier.size(16.dp))
                Text("$consumeCoins", color = AppColors.Swatch11, fontSize = 14.sp)
            }
        }
    }
}

/** [VipButton] under a bottom bar with a [firstLine] hint above it. */
@Composable
fun VipImageBottomButton(
    modifier: Modifier = Modifier,
    firstLine: String,
    isPvpMember: Boolean,
    pointsToDeduct: Int,
    isEnabled: Boolean,
    onClick: () -> Unit,
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        AppText(firstLine, fontSize = 12.sp, color = AppColors.Swatch32)
        // Arguments reach VipButton by position, so firstLine becomes the button title as well as
        // the hint above it, and isPvpMember fills isEnableVip, which means a member sees no coin
        // price.
        VipButton(firstLine, Modifier.fillMaxWidth(), isPvpMember, pointsToDeduct, isEnabled, onClick)
    }
}

/** A bottom bar holding one [VipButton]. */
@Composable
fun BottomActionBar(
    title: String,
    modifier: Modifier = Modifier,
    isEnableVip: Boolean,
    consumeCoins: Int,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // fillMaxWidth stretches the button across the box, so the caller's modifier alone decides
        // the bar's width and surroundings.
        VipButton(title, Modifier.fillMaxWidth(), isEnableVip, consumeCoins, enabled, onClick)
    }
}

/** A tag chip drawn on [backgroundResInt]. */
@Composable
fun TagItem(text: String, @DrawableRes backgroundResInt: Int, onClick: () -> Unit) {
    // paint draws the drawable behind the text, and because clickable comes before padding the
    // whole chip, padding included, reacts to taps.
    Box(
        modifier = Modifier
            .paint(painterResource(backgroundResInt))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        contentAlignment = Alignment.Center,
    ) {
        AppText(text, fontSize = 12.sp)
    }
}

/** Text given as HTML (bold, links, line breaks), drawn in [style]. */
@Composable
fun HtmlText(html: String, modifier: Modifier = Modifier, style: TextStyle = TextStyle.Default) {
    // Keyed on html, the markup is parsed once for each distinct string instead of on every
    // recomposition; a new html value triggers a fresh parse.
    val text = remember(html) { AnnotatedString.fromHtml(html) }
    Text(text = text, modifier = modifier, style = style)
}
