/*
 * Calls onSelectedChange with index, but does nothing if the item is already selected.
 */
package com.solvodor.deepchat.bot.ui.activity.purchase

class SelectOnClick(
    private val isSelected: Boolean,
    private val onSelectedChange: (Int) -> Unit,
    private val index: Int
) : () -> Unit {
    override fun invoke() {
        if (!isSelected) {
            onSelectedChange(index)
        }
    }
}
