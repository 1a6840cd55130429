/*
 * Builds a modifier, as a Function3 taking a modifier, a composer and an Int, that makes an
 * element clickable with no press indication. Taps go to LoginClickAction, which gets the two
 * flags given here. Unlike ComposedClickableFactory, it holds no click limit, count or dialog
 * state.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

internal class LoginClickableFactory(
    private val rapidClickGuard: Boolean,
    private val loginCheckEnabled: Boolean
) : Function3<Modifier, Composer?, Int, Modifier> {
    /**
     * A new LoginClickAction is created on each composition, while the interaction source below
     * stays the same.
     */
    @Composable
    private fun Modifier.composedLoginClickable(): Modifier {
        val interactionSource = remember { MutableInteractionSource() }

        // Clickable without a press indication
        return this.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = LoginClickAction(
                rapidClickGuard = rapidClickGuard,
                loginCheckEnabled = loginCheckEnabled
            )
        )
    }

    override fun invoke(p1: Modifier, p2: Composer?, p3: Int): Modifier {
        // A plain invoke can't call a composable: run it as a composable lambda with the composer handed in
        val body: @Composable Modifier.() -> Modifier = { composedLoginClickable() }
        // The cast calls the composable extension lambda as a plain function of receiver, composer
        // and Int, and passes a null composer through unchanged.
        @Suppress("UNCHECKED_CAST")
        return (body as (Modifier, Composer?, Int) -> Modifier)(p1, p2, p3)
    }
}
