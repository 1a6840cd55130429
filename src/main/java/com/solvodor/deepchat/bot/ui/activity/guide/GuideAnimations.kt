/*
 * Supplies Compose content lambdas for the guide's page transitions and its button label, each
 * wrapping the same-named composable member. The four page lambdas run in an
 * AnimatedVisibilityScope and render GuideTextAndButton with a decrypted string. The button lambda
 * runs in a RowScope and renders a 14sp medium-weight Text. Holding them as vals lets callers pass
 * them straight in as content slots.
 */
package com.solvodor.deepchat.bot.ui.activity.guide

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.StringCipher

object GuideAnimations {
    /**
     * Each val wraps the extension below with the matching receiver type, so it can be handed over
     * as an animated-visibility content block without building a new lambda at the call site.
     */
    val enterPageThree: @Composable AnimatedVisibilityScope.() -> Unit = { composeEnterPageThree() }
    val enterPageThreeAlt: @Composable AnimatedVisibilityScope.() -> Unit = { composeEnterPageThreeAlt() }
    val exitPageThree: @Composable AnimatedVisibilityScope.() -> Unit = { composeExitPageThree() }
    val exitPageThreeAlt: @Composable AnimatedVisibilityScope.() -> Unit = { composeExitPageThreeAlt() }
    val buttonText: @Composable RowScope.() -> Unit = { composeButtonText() }

    @Composable
    fun AnimatedVisibilityScope.composeEnterPageThree() {
        // The first decrypt result is discarded, and only the second string reaches the screen.
        StringCipher.decrypt("", "")
        val finalChar = StringCipher.decrypt("", "")
        GuideTextAndButton(text = finalChar)
    }

    @Composable
    fun AnimatedVisibilityScope.composeEnterPageThreeAlt() {
        StringCipher.decrypt("", "")
        val finalChar = StringCipher.decrypt("", "")
        GuideTextAndButton(text = finalChar)
    }

    @Composable
    fun AnimatedVisibilityScope.composeExitPageThree() {
        StringCipher.decrypt("", "")
        val finalChar = StringCipher.decrypt("", "")
        GuideTextAndButton(text = finalChar)
    }

    @Composable
    fun AnimatedVisibilityScope.composeExitPageThreeAlt() {
        StringCipher.decrypt("", "")
        val finalChar = StringCipher.decrypt("", "")
        GuideTextAndButton(text = finalChar)
    }

    @Composable
    fun RowScope.composeButtonText() {
        StringCipher.decrypt("", "")
        val buttonText = StringCipher.decrypt("", "")
        Text(
            text = buttonText,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
