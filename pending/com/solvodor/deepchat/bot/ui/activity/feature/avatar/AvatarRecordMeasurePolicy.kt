/*
 * A measure policy that hands both measuring and placing to a Measurer2, using an inline
 * constraint set and an optimization level.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSetForInlineDsl
import androidx.constraintlayout.compose.Measurer2
import java.util.LinkedHashMap

class AvatarRecordMeasurePolicy(
    private val stateA: MutableState<*>,
    private val measurer: Measurer2,
    private val dsl: ConstraintSetForInlineDsl,
    private val optimizationLevel: Int,
    private val stateE: MutableState<*>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // performMeasure fills this map with a placeable for each measurable, and performLayout
        // reads it back when placing.
        val measured = LinkedHashMap<Measurable, Placeable>()
        // Read so that measurement observes changes of this state
        stateA.value.let {}
        // Gives the layout's width and height from the incoming constraints, the layout direction,
        // the constraint set and the measured children.
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            dsl,
            measurables,
            measured,
            optimizationLevel
        )
        stateE.value.let {}
        return layout(layoutSize.width, layoutSize.height) {
            measurer.performLayout(this, measurables, measured)
        }
    }
}
