/*
 * Flips a Boolean state and marks the constraint set dirty, so one call both changes the state and
 * flags the constraints as changed.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl

class ToggleFlagAction(
    private val referentialState: MutableState<Boolean>,
    private val constraintSet: ConstraintSetForInlineDsl
) : () -> Unit {
    override operator fun invoke() {
        referentialState.value = !referentialState.value
        // Only the flag is set here; what reads it is outside this class.
        constraintSet.knownDirty = true
    }
}
