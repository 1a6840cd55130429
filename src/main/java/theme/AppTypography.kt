/*
 * Builds the StyleContext for the chat answers, overriding every field of its light defaults with
 * white text and dark backgrounds. The private styles above typography are each shared by several
 * fields, so changing one alters every place that uses it. Because typography is a val set when
 * the object initialises, every read returns the same instance.
 */
package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.sp

import style.StyleContext

/**
 * The markdown typography of the chat answers: white sans-serif text on the dark bubbles, monospace
 * code on a dark background and coloured, underlined links.
 */
object AppTypography {

    /**
     * Colour of body, strong, emphasis, heading and code text; the link styles are the only text
     * styles here that do not use it.
     */
    private val white = Color.White

    /**
     * Shared by headerTextStyle, copyTextStyle and titleTextStyle, so editing it restyles all
     * three.
     */
    private val mono12 = TextStyle(color = white, fontSize = 12.sp, fontFamily = FontFamily.Monospace)

    /**
     * Serves as codeTextStyle for code blocks and, through toSpanStyle, as styledTextStyle for
     * inline code, so both show the same font, colour and background. Its background literal is
     * repeated in three colour fields below rather than shared, so each must be changed on its
     * own.
     */
    private val codeStyle = TextStyle(color = white, fontSize = 14.sp, fontFamily = FontFamily.Monospace, background = Color(4280098077L))

    /**
     * Returns the same shared instance on every call.
     */
    @JvmStatic
    val typography: StyleContext = StyleContext(
        textStyle = TextStyle(color = white, fontSize = 14.sp, fontFamily = FontFamily.SansSerif, lineHeight = 18.sp),
        textSpanStyle = SpanStyle(color = white),
        strongStyle = SpanStyle(color = white, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
        emphasisStyle = SpanStyle(color = white, fontStyle = FontStyle.Italic, fontFamily = FontFamily.SansSerif),
        styledTextStyle = codeStyle.toSpanStyle(),
        linkStyles = TextLinkStyles(
            SpanStyle(color = Color(4287679225L), textDecoration = TextDecoration.Underline),
            SpanStyle(color = Color(4282557941L), textDecoration = TextDecoration.Underline),
            SpanStyle(color = Color(4284790262L), textDecoration = TextDecoration.Underline),
            SpanStyle(color = Color(4280191205L), textDecoration = TextDecoration.Underline),
        ),
        // Heading level (1-6) to span style.
        headings = mapOf(
            1 to SpanStyle(color = white, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
            2 to SpanStyle(color = white, fontSize = 18.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
            3 to SpanStyle(color = white, fontSize = 16.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
            4 to SpanStyle(color = white, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
            5 to SpanStyle(color = white, fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
            6 to SpanStyle(color = white, fontSize = 10.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.SansSerif),
        ),
        codeTextStyle = codeStyle,
        headerBackground = Color(4282600020L),
        headerTextStyle = mono12,
        copyTextStyle = mono12,
        breakLineColor = Color(4281812815L),
        blockQuoteBorderColor = Color(4281812815L),
        blockQuoteBackgroundColor = Color(4280098077L),
        borderColor = Color(4281812815L),
        titleBackgroundColor = Color(4280098077L),
        titleTextStyle = mono12,
        headerBackgroundColor = Color(4280693304L),
        rowBackgroundColor = Color(4280098077L),
    )
}
