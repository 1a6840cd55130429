/*
 * Measures and places the children of a constraint layout through a Measurer2 and a fixed
 * inline-DSL constraint set. Measuring fills a map from each child to its Placeable, and the
 * layout step reads the same map to place the children. The pass also reads two Unit states so
 * that it re-runs when they change.
 */
package com.solvodor.deepchat.bot.component.toolbar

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

class ConstraintMeasurePolicy(
    private val measureContentFlag: MutableState<Unit>,
    private val measurer: Measurer2,
    private val constraintSet: ConstraintSetForInlineDsl,
    private val previousRememberedIndexForDefaultKeys: Int,
    private val rememberedMeasureConstraints: MutableState<Unit>
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Filled by performMeasure and then read by performLayout, so both calls must get this
        // same map within one pass.
        val placeableMap = LinkedHashMap<Measurable, Placeable>()
        // State reads subscribe this measure pass to changes of those states
        measureContentFlag.value
        val size = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeableMap,
            previousRememberedIndexForDefaultKeys
        )
        // This state is read after measuring, and its value is not used.
        rememberedMeasureConstraints.value
        return layout(size.width, size.height) {
            measurer.performLayout(this, measurables, placeableMap)
        }
    }
}
