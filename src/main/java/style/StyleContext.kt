/*
 * Bundles every colour, size and text style the markdown renderers read into one immutable data
 * class whose defaults give dark text on light backgrounds. A theme builds its own instance by
 * naming only the fields it changes, as AppTypography does for all of them, and since this is a
 * data class, copy() can derive a variant from an existing instance. The headings map is keyed by
 * heading level. StyleFactory.styleFor falls back to textSpanStyle for any level missing from the
 * map, so a map that lacks a level renders that heading as body text.
 */
package style

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Colours and text styles of the markdown renderers (the typography of [app.markdown.MarkdownStyle]).
 */
data class StyleContext(
    val textStyle: TextStyle = TextStyle(color = Color.Black, fontSize = 14.sp, lineHeight = 18.sp),
    val textSpanStyle: SpanStyle = SpanStyle(),
    val strongStyle: SpanStyle = SpanStyle(fontWeight = FontWeight.Bold),
    val emphasisStyle: SpanStyle = SpanStyle(fontStyle = FontStyle.Italic),
    val styledTextStyle: SpanStyle = SpanStyle(fontFamily = FontFamily.Monospace, background = Color(0x1F808080)),
    val linkStyles: TextLinkStyles = TextLinkStyles(SpanStyle(color = Color(0xFF1E88E5), textDecoration = TextDecoration.Underline)),
    val headings: Map<Int, SpanStyle> = mapOf(
        1 to SpanStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold),
        2 to SpanStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold),
        3 to SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold),
        4 to SpanStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold),
        5 to SpanStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold),
        6 to SpanStyle(fontSize = 10.sp, fontWeight = FontWeight.Bold),
    ),
    val codeTextStyle: TextStyle = TextStyle(color = Color.Black, fontSize = 14.sp, fontFamily = FontFamily.Monospace, background = Color(0xFFF0F0F0)),
    val headerBackground: Color = Color(0xFFE0E0E0),
    val headerTextStyle: TextStyle = TextStyle(color = Color.DarkGray, fontSize = 12.sp, fontFamily = FontFamily.Monospace),
    val copyTextStyle: TextStyle = TextStyle(color = Color(0xFF1E88E5), fontSize = 12.sp),
    val breakLineColor: Color = Color.LightGray,
    val breakLineHeight: Dp = 1.dp,
    val blockQuoteBorderColor: Color = Color.Gray,
    val blockQuoteBackgroundColor: Color = Color(0xFFF5F5F5),
    val borderColor: Color = Color.LightGray,
    val titleBackgroundColor: Color = Color(0xFFF0F0F0),
    val titleTextStyle: TextStyle = TextStyle(color = Color(0xFF1E88E5), fontSize = 12.sp),
    val headerBackgroundColor: Color = Color(0xFFE8E8E8),
    val rowBackgroundColor: Color = Color.White,
) {
    // Derives the paragraph-level attributes, such as the 18.sp line height in the default, from
    // textStyle and builds a new ParagraphStyle on each call, so a changed textStyle carries over
    // without a separate field.
    fun paragraphStyle(): ParagraphStyle = textStyle.toParagraphStyle()
}
