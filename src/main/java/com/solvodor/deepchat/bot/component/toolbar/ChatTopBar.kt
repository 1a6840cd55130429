/*
 * Lays out a top bar in a ConstraintLayout with three children: a menu button, a title and a
 * caller-supplied row of actions, each positioned by constraint helpers that are called by name
 * here. The bar holds no state; taps go to onMenuClick and to whatever the actions lambda wires
 * up.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import app.chat.ui.ChatIcons
import com.solvodor.deepchat.bot.StringCipher

/**
 * The chat's top bar: the drawer (menu) button at the start, the title across the bar and the
 * [actions] at the end, laid out with the constraints of [StartTopConstraint], [ConstrainToParentFill]
 * and [ConstrainToParentEnd].
 */
@Composable
fun ChatTopBar(
    modifier: Modifier = Modifier,
    onMenuClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    ConstraintLayout(modifier = modifier) {
        // There is one reference per child, and each constrainAs block hands its reference's scope
        // to a helper that attaches it to the parent.
        val (menu, title, actionsRow) = createRefs()
        IconButton(
            onClick = onMenuClick,
            modifier = Modifier.constrainAs(menu) { StartTopConstraint(this) },
            content = ChatIcons.iconButtonContent()
        )
        // The title is fixed text from StringCipher.decrypt, not a parameter.
        Text(
            text = StringCipher.decrypt("", ""),
            modifier = Modifier.constrainAs(title) { ConstrainToParentFill.applyFillParentConstraints(this) },
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold
        )
        // Declared last, this row is drawn above the title wherever they overlap and receives
        // touches there first.
        Row(
            modifier = Modifier.constrainAs(actionsRow) { ConstrainToParentEnd.applyEndConstraints(this) },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            actions()
        }
    }
}
