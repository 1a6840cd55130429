package markdown

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import app.markdown.TypographyStyleProvider
import com.vladsch.flexmark.html.HtmlRenderer
import style.StyleContext
import style.TypographyDefaults

/** The HTML renderer of the current [app.markdown.MarkdownStyle] (used to copy a table as HTML). */
val LocalHtmlRenderer = staticCompositionLocalOf { HtmlRenderer.builder().build() }

@Composable
@ReadOnlyComposable
fun currentTypographyStyle(): StyleContext =
    TypographyStyleProvider.LocalTypographyStyle.current ?: TypographyDefaults.defaultStyle()

@Composable
@ReadOnlyComposable
fun currentHtmlRenderer(): HtmlRenderer = LocalHtmlRenderer.current
