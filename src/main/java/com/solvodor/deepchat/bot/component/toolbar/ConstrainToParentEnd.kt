/*
 * Constrains a ConstraintLayout child so its end edge sits 4dp inside the parent's end. Its top
 * and bottom both link to the parent, which centers it vertically, and its start is left free.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import com.solvodor.deepchat.bot.StringCipher

object ConstrainToParentEnd {

    /**
     * 配置末端锚定的布局约束：末端边缘锚定至父布局尾部并保留 4dp 外边距，上下边缘同步锚定至父布局顶部与底部。
     *
     * @param scope 受约束组件的布局作用域，用于声明锚点与偏移关系。
     */
    fun applyEndConstraints(scope: ConstrainScope) {
        StringCipher.decrypt("", "")

        // With no start link, the horizontal position comes only from this end anchor.
        scope.end.linkTo(scope.parent.end, margin = 4.dp)
        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
