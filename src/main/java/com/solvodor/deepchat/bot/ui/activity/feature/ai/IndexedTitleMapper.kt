/*
 * Maps an index to the title of the CallWordBean at that position in the list.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.ai

import com.solvodor.deepchat.bot.data.bean.CallWordBean

class IndexedTitleMapper(val items: MutableList<CallWordBean>): (Int) -> Any {
    override fun invoke(index: Int): String {
        return items[index].title
    }
}
