/*
 * Builds the composable content for a multi-page guide: two text pages, two animated pages and a
 * button label. Each text page stacks a TypingText heading, a white 11sp TypewriterText paragraph
 * and a GuideOptionButton, with spacers between them, and takes its strings from
 * StringCipher.decrypt. The animated pages put the same page1Content and page2Content inside
 * GuideCard rather than laying out their own content.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.VerticalSpacer
import com.solvodor.deepchat.bot.component.common.TypewriterText

object GuidePageComposables {

    /**
     * Held as lambda properties so callers can hand them to slot parameters without calling them.
     */
    val page1Content: @Composable () -> Unit = { ComposePage1() }
    val page2Content: @Composable () -> Unit = { ComposePage2() }
    /**
     * The AnimatedVisibilityScope receiver lets this lambda be used only as AnimatedVisibility
     * content, which the extension function it calls requires.
     */
    val page3AnimatedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ComposePage3Animated()
    }
    val page4AnimatedContent: @Composable AnimatedVisibilityScope.() -> Unit = {
        ComposePage4Animated()
    }
    /**
     * The RowScope receiver matches a Button's content slot.
     */
    val buttonLabel: @Composable RowScope.() -> Unit = { ComposeButtonLabel() }

    @Composable
    internal fun ComposePage1() {
        TypingText(StringCipher.decrypt("", ""))
        VerticalSpacer(10.dp)
        TypewriterText(
            text = StringCipher.decrypt("", ""),
            typingSpeed = 50L,
            textStyle = TextStyle(color = Color.White, fontSize = 11.sp)
        )
        VerticalSpacer(18.dp)
        GuideOptionButton()
    }

    @Composable
    internal fun ComposePage2() {
        TypingText(StringCipher.decrypt("", ""))
        VerticalSpacer(10.dp)
        TypewriterText(
            text = StringCipher.decrypt("", ""),
            typingSpeed = 50L,
            textStyle = TextStyle(color = Color.White, fontSize = 11.sp)
        )
        VerticalSpacer(18.dp)
        GuideOptionButton()
    }

    @Composable
    internal fun AnimatedVisibilityScope.ComposePage3Animated() {
        // Page 3 reuses page 1's content, so any change to ComposePage1 shows on both pages.
        GuideCard(page1Content)
    }

    @Composable
    internal fun AnimatedVisibilityScope.ComposePage4Animated() {
        // Page 4 reuses page 2's content inside GuideCard, just as page 3 reuses page 1.
        GuideCard(page2Content)
    }

    @Composable
    internal fun RowScope.ComposeButtonLabel() {
        Text(
            text = StringCipher.decrypt("", ""),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
