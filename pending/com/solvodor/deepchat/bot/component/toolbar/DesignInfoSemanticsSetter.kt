/*
 * Used as a semantics block, it publishes the given Measurer2 as the node's designInfoProvider.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class DesignInfoSemanticsSetter(
    private val measurer: Measurer2
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(properties: SemanticsPropertyReceiver) {
        properties.designInfoProvider = measurer
    }
}
