/*
 * Links all four edges of a ConstraintLayout child to the matching parent edges. With the default
 * wrap-content size, this centers the child rather than stretching it.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.constraintlayout.compose.ConstrainScope
import com.solvodor.deepchat.bot.StringCipher

object ConstrainToParentFill {

    /**
     * 配置布局约束：左、右、上、下均关联父布局对应边缘。
     *
     * @param scope 受约束组件的布局作用域，用于声明锚点与偏移关系。
     */
    fun applyFillParentConstraints(scope: ConstrainScope) {
        StringCipher.decrypt("", "")

        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)

        scope.top.linkTo(scope.parent.top)
        scope.bottom.linkTo(scope.parent.bottom)
    }
}
