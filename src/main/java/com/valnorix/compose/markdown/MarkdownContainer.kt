/*
 * Supplies a markdown style's parts and a link listener to the content through composition locals,
 * so that renderers further down read them without taking parameters.
 */
package com.valnorix.compose.markdown

import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.LinkInteractionListener
import app.markdown.BlockRenderersProvider
import app.markdown.InlineNodeStringBuildersProvider
import app.markdown.LinkClickListenerProvider
import app.markdown.MarkdownStyle
import app.markdown.TypographyStyleProvider
import markdown.LocalHtmlRenderer

/**
 * Hands the style's typography, renderers and HTML renderer and the link listener to the rendered
 * content, inside a selection container when [selectable].
 */
@Composable
fun MarkdownContainer(
    markdownRenderConfig: MarkdownStyle,
    selectable: Boolean = false,
    listener: LinkInteractionListener? = null,
    content: @Composable () -> Unit
) {
    // Every renderer below reads these locals. A null listener is provided as well, so it
    // overrides the listener of any outer container, and links inside get no handler.
    CompositionLocalProvider(
        TypographyStyleProvider.LocalTypographyStyle provides markdownRenderConfig.typography,
        BlockRenderersProvider.LocalBlockRenderers provides markdownRenderConfig.blockRenderers,
        InlineNodeStringBuildersProvider.LocalInlineNodeStringBuilders provides markdownRenderConfig.inlineRenderers,
        LinkClickListenerProvider.LocalLinkClickListener provides listener,
        LocalHtmlRenderer provides markdownRenderConfig.htmlRenderer,
    ) {
        // One selection container wraps the whole content, so a selection can run across blocks.
        if (selectable) SelectionContainer { content() } else content()
    }
}
