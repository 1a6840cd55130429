/*
 * Constraint block that places a composable 4 dp from the parent's start and links its top and
 * bottom to the parent's, which centers it vertically.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

import com.solvodor.deepchat.bot.StringCipher

object StartTopConstraint : (ConstrainScope) -> Unit {
    override fun invoke(cs: ConstrainScope) {
        StringCipher.decrypt("", "")
        with(cs) {
            start.linkTo(parent.start, margin = 4.dp)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
