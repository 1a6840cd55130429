/*
 * Builds small Compose UI pieces for result screens: a full-width row with a star icon and title
 * text, a helper that routes an action click, a button label, and two previews. The title row
 * joins the title and an optional subtitle into one annotated string, so both render in a single
 * Text. handleActionClick and OutlinedButtonLabel branch on the same isFromWork flag, so a label
 * and its action stay paired when both get the same value. The previews render ResultActions and
 * AddImageButton with no-op callbacks.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors

@Composable
@Preview
fun PreviewActionButtons() {
    // Renders the isFromWork = true case; the empty lambdas make every click do nothing.
    ResultActions(
        callWordStr = StringCipher.decrypt("", ""),
        isFromWork = true,
        onDeleteClick = {},
        onMarkStyleClick = {},
        onSaveClick = {})
}

@Composable
fun StarredTitleRow(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String? = null
) {
    // The caller's modifier comes first and fillMaxWidth plus 12dp horizontal padding are chained
    // after it, so the row always spans the width it is given.
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp), 
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.Start) 
    ) {
        // A null contentDescription leaves the star unannounced by accessibility services.
        Image(
            painter = painterResource(id = R.drawable.ic_star),
            contentDescription = null,
            modifier = Modifier.size(16.dp)
        )

        // Title in the default style, subtitle in a smaller tinted span
        val annotatedString = buildAnnotatedString {
            append(title)
            // This span overrides only color and size, so the title keeps the Text defaults of
            // white at 13sp.
            withStyle(style = SpanStyle(color = AppColors.swatch32, fontSize = 10.sp)) {
                // The subtitle follows the title with no separator, and a null subtitle appends
                // nothing.
                append(subTitle ?: "")
            }
        }

        Text(
            text = annotatedString,
            color = Color.White,
            fontSize = 13.sp
        )
    }
}

// Work results are deleted, other results are marked as a style
fun handleActionClick(isFromWork: Boolean, onDeleteClick: () -> Unit, onMarkStyleClick: () -> Unit) {
    // Exactly one callback fires per call: true runs only onDeleteClick, false runs only
    // onMarkStyleClick.
    if (isFromWork) {
        onDeleteClick()
    } else {
        onMarkStyleClick()
    }
}

@Composable
fun RowScope.OutlinedButtonLabel(isFromWork: Boolean) {
    // Picks the label from the same flag that handleActionClick branches on.
    val textResId = if (isFromWork) StringCipher.decrypt("", "") else StringCipher.decrypt("", "")
    Text(
        text = textResId,
        fontSize = 14.sp,
        fontWeight = androidx.compose.ui.text.font.FontWeight.Medium
    )
}

@Composable
@Preview
fun PreviewStyleActions() {
    // Renders the button with a no-op onClick.
    AddImageButton(onClick = {})
}
