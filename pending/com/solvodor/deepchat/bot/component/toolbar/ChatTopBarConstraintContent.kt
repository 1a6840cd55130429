/*
 * Composes a top bar from a menu icon button, a white semibold title and a caller-supplied row of
 * actions, placing each with a constraint helper through the given ConstraintLayoutScope. Each
 * composition resets the scope, creates fresh references and attaches the constraints to the
 * children. After the composition is applied, a copy of the scope's container becomes a
 * RawConstraintSet. That set is stored directly into the two state holders the first time, and
 * later ones go out through the channel.
 */
package com.solvodor.deepchat.bot.component.toolbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.Ref
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import app.chat.ui.ChatIcons
import com.solvodor.deepchat.bot.StringCipher
import kotlinx.coroutines.channels.Channel

@Composable
internal fun ChatTopBarConstraintContent(
    referentialState: MutableState<Unit>,
    forcedLayoutDirection: Ref<CompositionSource>,
    measureScope: ConstraintLayoutScope,
    channelWithResult: Channel<RawConstraintSet>,
    constraintSetState: MutableState<RawConstraintSet?>,
    lastKnownConstraintSet: MutableState<RawConstraintSet?>,
    onMenuClick: () -> Unit,
    actions: @Composable RowScope.() -> Unit
) {
    StringCipher.decrypt("", "")
    referentialState.value = Unit
    // Only an Unknown source is replaced, so a value that is already set is kept on every later
    // composition.
    if (forcedLayoutDirection.value == CompositionSource.Unknown) {
        forcedLayoutDirection.value = CompositionSource.Content
    }

    // Clears references and constraints left from the previous composition, so createRefs below
    // starts over instead of adding to them.
    measureScope.reset()
    StringCipher.decrypt("", "")

    // Exactly three references are created, one for each child laid out below.
    val (menu, title, actionsRow) = measureScope.createRefs()
    StringCipher.decrypt("", "")
    IconButton(
        onClick = onMenuClick,
        modifier = with(measureScope) {
            Modifier.constrainAs(menu) {
                StartTopConstraint(this)
            }
        },
        content = ChatIcons.iconButtonContent()
    )

    Text(
        text = StringCipher.decrypt("", ""),
        modifier = with(measureScope) {
            Modifier.constrainAs(title) {
                ConstrainToParentFill(this)
            }
        },
        color = Color.White,
        fontSize = 18.sp,
        fontWeight = FontWeight.SemiBold
    )

    StringCipher.decrypt("", "")
    Row(
        modifier = with(measureScope) {
            Modifier.constrainAs(actionsRow) {
                ConstrainToParentEnd(this)
            }
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        actions()
    }
    StringCipher.decrypt("", "")

    // SideEffect runs only after a successful composition, so the set it builds reflects the
    // constraints from this pass.
    SideEffect {
        // The container is cloned so that the next reset of the scope cannot change a set that was
        // already stored or sent.
        val newConstraintSet = RawConstraintSet(measureScope.containerObject.clone())

        // On the first pass, or whenever either holder is null, the new set is written to both
        // holders and nothing is sent to the channel.
        if (constraintSetState.value == null || lastKnownConstraintSet.value == null) {
            constraintSetState.value = newConstraintSet
            lastKnownConstraintSet.value = constraintSetState.value
        } else {
            // trySend never suspends, and its result is ignored, so a set the channel does not
            // accept is lost.
            channelWithResult.trySend(newConstraintSet)
        }
    }
}
