/*
 * A reusable ConstraintLayout constrain block that ties all four edges of a composable to its
 * parent, which centers it in both axes.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.constraintlayout.compose.ConstrainScope

object ConstrainToParent : (ConstrainScope) -> Unit {
    override fun invoke(constrainScope: ConstrainScope) {
        with(constrainScope) {
            start.linkTo(parent.start)
            end.linkTo(parent.end)
            top.linkTo(parent.top)
            bottom.linkTo(parent.bottom)
        }
    }
}
