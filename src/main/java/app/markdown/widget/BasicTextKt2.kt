/*
 * Thin composables that pass text, modifier, style and alignment straight to Material3 Text: one
 * for plain strings, one for annotated text with inline content.
 */
package app.markdown.widget

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

/**
 * Style falls back to the ambient LocalTextStyle, and a null align passes through as Text's own
 * default.
 */
@Composable
fun BasicStringText(
    text: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    align: TextAlign? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        style = style,
        textAlign = align
    )
}



@Composable
fun BasicText(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    align: TextAlign? = null,
    map: Map<String, InlineTextContent> = mapOf()
) {
    // Keys in map must match the alternate text that appendInlineContent puts in text; with the
    // empty default, placeholders render nothing.
    Text(
        text = text,
        modifier = modifier,
        style = style,
        textAlign = align,
        inlineContent = map
    )
}
