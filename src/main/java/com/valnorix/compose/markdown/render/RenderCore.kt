/*
 * Turns a parsed flexmark tree into Compose UI. Blocks go to block renderers taken from a
 * composition local, and each block with text becomes one AnnotatedString built by inline
 * renderers, also taken from a composition local. Iterables.renderChildren is the shared walk that
 * the inline renderer objects here plug into. Inline content such as formulas is collected into a
 * map while the text is built, and BasicText then lays it out by id.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.markdown.BlockRenderersProvider
import app.markdown.InlineNodeStringBuildersProvider
import app.markdown.LinkClickListenerProvider
import app.markdown.ShowNotSupportedProvider
import app.markdown.widget.BasicText
import com.vladsch.flexmark.ast.Heading
import com.vladsch.flexmark.ast.Paragraph
import com.vladsch.flexmark.util.ast.Block
import com.vladsch.flexmark.util.ast.Document
import com.vladsch.flexmark.util.ast.Node
import markdown.currentTypographyStyle
import style.StyleContext

/** Renders the top-level blocks of a parsed document one below the other. */
@Composable
fun renderContent(content: Node, modifier: Modifier = Modifier) {
    // Blocks are 8 dp apart, and only the node's direct children are rendered, not the node
    // itself.
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(8.dp)) {
        var child = content.firstChild
        while (child != null) {
            renderBlock(child, Modifier)
            child = child.next
        }
    }
}

/** Renders one block with the renderer registered for its class; others show only when asked to. */
@Composable
fun renderBlock(node: Node, modifier: Modifier = Modifier) {
    // The lookup goes by the node's runtime class, and a node that is not a Block never gets a
    // renderer.
    val renderer = if (node is Block) BlockRenderersProvider.LocalBlockRenderers.current.rendererFor(node.javaClass) else null
    if (renderer != null) {
        renderer.render(node as Block, modifier)
    } else if (ShowNotSupportedProvider.LocalShowNotSupported.current) {
        // With the flag off, an unsupported node renders nothing at all.
        Text(text = "Not supported: ${node.nodeName}", modifier = modifier)
    }
}

/** Renders the inline children of [node] as one text, with the inline renderers. */
@Composable
fun MarkdownText(
    node: Node,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Start,
    spanStyle: SpanStyle? = null
) {
    val styleContext = currentTypographyStyle()
    val inlineRenderers = InlineNodeStringBuildersProvider.LocalInlineNodeStringBuilders.current
    val listener = LinkClickListenerProvider.LocalLinkClickListener.current
    // The text and the inline map are rebuilt only when one of these keys changes. The map is
    // filled while the text is built, so both come from the same pass.
    val (text, inlineContent) = remember(node, styleContext, inlineRenderers, listener, spanStyle) {
        val inlineContentMap = mutableMapOf<String, MarkdownInlineTextContent>()
        val text = buildAnnotatedString {
            // Starts at render depth 0, and spanStyle, when set, is handed to appendStyled for the
            // whole node.
            AnnotatedAppenders.appendStyled(this, node, 0, inlineContentMap, styleContext, inlineRenderers, listener, false, spanStyle)
        }
        // Wraps each collected placeholder and composable as the InlineTextContent that BasicText
        // looks up by id.
        text to inlineContentMap.mapValues { (_, content) -> InlineTextContent(content.placeholder, content.children) }
    }
    BasicText(text = text, modifier = modifier, style = styleContext.textStyle, align = textAlign, map = inlineContent)
}

@Composable
fun renderHeading(node: Heading, modifier: Modifier = Modifier) {
    // The heading's level picks its span style from the typography's headings.
    MarkdownText(node, modifier, spanStyle = currentTypographyStyle().headings[node.level])
}

/**
 * A top-level paragraph renders with start alignment and no extra span style.
 */
object ParagraphBlockRenderer : NodeRenderer<Paragraph> {
    @Composable
    override fun render(node: Paragraph, modifier: Modifier) {
        MarkdownText(node, modifier)
    }
}

object NodeRenderers {
    /** A list renders as one text; its items go through the inline item renderers. */
    @Composable
    fun renderChildren(node: Block, modifier: Modifier) {
        MarkdownText(node, modifier)
    }
}

object Iterables {
    @JvmStatic
    fun renderChildren(
        builder: AnnotatedString.Builder,
        node: Node,
        renderDepth: Int,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        styleContext: StyleContext,
        inlineRenderers: InlineRenderers,
        listener: LinkInteractionListener?,
        isCompact: Boolean
    ) {
        var child = node.firstChild
        while (child != null) {
            val renderer = inlineRenderers.rendererFor(child.javaClass)
            // Order matters here. A registered renderer wins even when the child has children, and
            // only children without a renderer are descended into, at the same depth. Leaves
            // without a renderer fall back to their raw source characters, markup included.
            when {
                renderer != null -> renderer.renderInto(builder, child, inlineContentMap, styleContext, listener, renderDepth, isCompact, inlineRenderers)
                child.hasChildren() -> renderChildren(builder, child, renderDepth, inlineContentMap, styleContext, inlineRenderers, listener, isCompact)
                else -> builder.append(child.chars.toString())
            }
            child = child.next
        }
    }
}

/** A paragraph inside a list item: its text, then a line break when more of the list follows. */
object DelegatingInlineRenderer : AnnotatedNodeRenderer<Paragraph> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Paragraph,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        styleContext: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        renderDepth: Int,
        isCompact: Boolean,
        inlineRenderers: InlineRenderers
    ) {
        Iterables.renderChildren(builder, node, renderDepth, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact)
        var current: Node? = node
        // Walks up from the paragraph until it or an ancestor below the document's top level has a
        // next sibling. For example, the last paragraph of a list item that is not the last one
        // gets a newline, while the last paragraph of the last item of a top-level list gets none.
        while (current != null && current.parent != null && current.parent !is Document) {
            if (current.next != null) {
                builder.append("\n")
                break
            }
            current = current.parent
        }
    }
}

/** A list nested in a list item: its items one level deeper. */
object PlainTextInlineRenderer : AnnotatedNodeRenderer<Block> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Block,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        styleContext: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        renderDepth: Int,
        isCompact: Boolean,
        inlineRenderers: InlineRenderers
    ) {
        // The depth goes up by 2 for the nested list's children, which is the only change from the
        // plain walk.
        Iterables.renderChildren(builder, node, renderDepth + 2, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact)
    }
}

/** Raw inline HTML and entities: their source text. */
object StyledInlineRenderer : AnnotatedNodeRenderer<Node> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Node,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        styleContext: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        renderDepth: Int,
        isCompact: Boolean,
        inlineRenderers: InlineRenderers
    ) {
        // Backslash escapes and entities are resolved, and tags show as literal text.
        builder.append(node.chars.unescape())
    }
}
