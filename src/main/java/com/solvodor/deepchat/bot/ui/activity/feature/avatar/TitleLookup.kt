/*
 * Returns the title of the call word at the given index; an index outside the list throws.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import com.solvodor.deepchat.bot.data.bean.CallWordBean

class TitleLookup(
    private val words: List<CallWordBean>,
): (Int) -> String {
    override fun invoke(index: Int): String = words[index].title
}
