/*
 * Draws a chat top bar inside a ConstraintLayout. It places an icon button pinned to the start, a
 * white semibold title constrained to fill the parent, and a row of caller-supplied content at the
 * end. Each composition writes the shared state, resets the constraint scope, creates three fresh
 * references, and then lays out the children against them. If the scope's helper hash differs from
 * the value saved before the reset, onLayoutChanged is scheduled through SideEffect, so it runs
 * only after the composition is applied.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayoutScope

import com.solvodor.deepchat.bot.StringCipher

import app.chat.ui.ChatIcons

class ChatTopBarConstraintContent(
    private val state: MutableState<Unit>,
    private val scope: ConstraintLayoutScope,
    private val onLayoutChanged: () -> Unit,
    private val onClick: () -> Unit,
    private val rowContent: @Composable RowScope.() -> Unit
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        StringCipher.decrypt("", "")
        this.state.value = Unit
        // Captured before reset() so the comparison at the end detects whether this pass produced
        // different constraint helpers than the previous one.
        val oldHelpersHashCode = this.scope.helpersHashCode
        this.scope.reset()
        val (refIcon, refText, refRow) = this.scope.createRefs()

        StringCipher.decrypt("", "")
        IconButton(
            onClick = this.onClick,
            modifier = with(this.scope) { Modifier.constrainAs(refIcon, StartTopConstraint) },
            content = ChatIcons.iconButtonContent()
        )

        StringCipher.decrypt("", "")
        Text(
            text = StringCipher.decrypt("", ""),
            modifier = with(this.scope) { Modifier.constrainAs(refText, ConstrainToParentFill) },
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )

        StringCipher.decrypt("", "")
        Row(
            modifier = with(this.scope) { Modifier.constrainAs(refRow, ConstrainToParentEnd) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
            content = this.rowContent
        )

        // When the helper hash is unchanged, no SideEffect is registered and onLayoutChanged is
        // not called for this composition.
        if (this.scope.helpersHashCode != oldHelpersHashCode) {
            SideEffect(onLayoutChanged)
        }
    }
}
