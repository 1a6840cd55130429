/*
 * A no-argument callback that flips a boolean state and then flags the inline constraint set as
 * known dirty.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class AvatarRecordToggleAction(
    private val state: MutableState<Boolean>,
    private val dsl: ConstraintSetForInlineDsl
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
        dsl.knownDirty = true
    }
}
