/*
 * Attaches the given Measurer2 as the node's designInfoProvider semantics property, so anything
 * reading this node's semantics can query constraint layout design information.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer2
import androidx.constraintlayout.compose.designInfoProvider

class AvatarRecordDesignInfo(private val measurer: Measurer2) :
    (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(receiver: SemanticsPropertyReceiver) {
        receiver.designInfoProvider = measurer
    }
}
