/*
 * Click handler that reports its index through onSelectedChange only if the item was unselected
 * when the handler was built.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

class SelectOnClickAction(
    private val isSelected: Boolean,
    private val onSelectedChange: (Int) -> Unit,
    private val index: Int,
) : () -> Unit {
    override operator fun invoke() {
        if (isSelected.not()) {
            onSelectedChange(index)
        }
    }
}
