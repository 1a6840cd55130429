/*
 * Defines a closed set of seven tab entries, each a singleton carrying a label and a drawable.
 * Because the class is sealed, a when over TabItem can be exhaustive without an else branch.
 */
package com.solvodor.deepchat.bot.data.model

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Immutable
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

/**
 * Subclasses pass label and icon through this constructor, so each tab's values are fixed when its
 * object initialises.
 */
@Immutable
sealed class TabItem(
    val label: String,
    @DrawableRes
    val iconResId: Int
) {
    /**
     * A data object supplies a toString that returns its own name, such as TabItem1.
     */
    data object TabItem1 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_1
    )

    data object TabItem2 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_2
    )

    data object TabItem3 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_3
    )

    data object TabItem4 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_4
    )

    data object TabItem5 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_5
    )

    data object TabItem6 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_6
    )

    /**
     * Adding another entry forces every exhaustive when over TabItem to handle it.
     */
    data object TabItem7 : TabItem(
        label = StringCipher.decrypt("", ""),
        iconResId = R.drawable.ic_tab_item_7
    )
}
