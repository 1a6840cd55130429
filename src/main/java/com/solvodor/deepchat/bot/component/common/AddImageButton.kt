/*
 * A Compose button that shows an add icon above a text label and calls the supplied callback when
 * tapped anywhere in the column. The click handling is built with a composed modifier, so its
 * interaction source is remembered per call site. The label text is produced during composition by
 * StringCipher.decrypt.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher

import theme.AppColors

@Composable
fun AddImageButton(
    onAddImageClick:() -> Unit
) {
    StringCipher.decrypt(
        "",
        ""
    )
    val addClickModifier = Modifier.composed {
        StringCipher.decrypt(
            "",
            ""
        )
        // Remembered so the same interaction source survives recompositions instead of being
        // recreated each time.
        val interactionSource = remember { MutableInteractionSource() }
        // A null indication turns off the press ripple, so a tap shows no visual feedback and only
        // runs the callback.
        Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = { onAddImageClick() },
        )
    }
    StringCipher.decrypt(
        "",
        ""
    )
    // The click modifier is on the whole column, so both the icon and the label take taps.
    // Children are centred with 12dp gaps.
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = addClickModifier
    ) {
        StringCipher.decrypt(
            "",
            ""
        )
        Image(
            painter = painterResource(id = R.drawable.ic_add),
            contentDescription = null,
            modifier = Modifier.size(48.dp)
        )
        Text(
            text = StringCipher.decrypt(
                "",
                ""
            ),
            color = AppColors.getSwatch25(),
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
