/*
 * Helpers that write Markdown nodes into a Compose AnnotatedString builder: list-style items get a
 * style taken from their first child, an indent and a prefix, while blocks can wrap their children
 * in one span style. Child content is written by Iterables.renderChildren, and each pushed style
 * is popped in a finally block so the builder's style stack stays balanced even if rendering
 * throws.
 */
package com.valnorix.compose.markdown.render;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkInteractionListener;
import androidx.compose.ui.text.SpanStyle;

import com.vladsch.flexmark.util.ast.Node;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.vladsch.flexmark.ast.Text;

import style.StyleFactory;

import style.StyleContext;

/**
 * 节点文本渲染扩展函数
 */
public final class AnnotatedAppenders {
    /**
     * Thin forwarder to appendStyledItem with the same arguments.
     */
    public static final void appendItem(AnnotatedString.Builder $this$appendItem, Node node, int renderDepth, String style, Map inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact) {
        appendStyledItem($this$appendItem, node, renderDepth, style, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact);
    }

    /**
     * Thin forwarder to appendStyled with the same arguments in the same order.
     */
    public static final void appendBlock(AnnotatedString.Builder $this$appendBlock, Node node, int renderDepth, Map inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact, SpanStyle spanStyle) {
        appendStyled($this$appendBlock, node, renderDepth, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact, spanStyle);
    }

    public static final void appendStyledItem(AnnotatedString.Builder $this$appendStyledItem, Node node, int renderDepth, String style, Map<String, MarkdownInlineTextContent> inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact) {
        // The style comes from the node's first child, not the node itself, and stays active for
        // the indent, the prefix and all child text.
        int pushStyle = $this$appendStyledItem.pushStyle(StyleFactory.styleFor(styleContext, node.getFirstChild()));
        try {
            // 缩进
            $this$appendStyledItem.append(kotlin.text.StringsKt.repeat("\u00a0", renderDepth)); // non-breaking space
            // 前缀
            $this$appendStyledItem.append(style);

            // When the first child is a Text node its characters go in right after the prefix,
            // before renderChildren walks the node's children; e.g. renderDepth 2 and style "- "
            // give two non-breaking spaces, then "- ", then the text.
            Node firstChild = node.getFirstChild();
            if (firstChild instanceof Text) {
                $this$appendStyledItem.append(((Text) firstChild).getChars());
            }

            Iterables.renderChildren($this$appendStyledItem, node, renderDepth, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact);

            Unit unit = Unit.INSTANCE;
        } finally {
            $this$appendStyledItem.pop(pushStyle);
        }

    }

    /**
     * Default-argument bridge: bit 64 marks linkInteractionListener as omitted and replaces it
     * with null; other mask bits change nothing.
     */
    public static void appendStyledItem$default(AnnotatedString.Builder builder, Node node, int renderDepth, String style, Map inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact, int mask, Object handler) {
        if ((mask & 64) != 0) {
            linkInteractionListener = null;
        }

        appendStyledItem(builder, node, renderDepth, style, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact);
    }

    public static final void appendStyled(AnnotatedString.Builder $this$appendStyled, Node node, int renderDepth, Map<String, MarkdownInlineTextContent> inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact, SpanStyle spanStyle) {
        // Child rendering is wrapped in a lambda so the same step can run either bare or between
        // pushStyle and pop.
        Function0 block = () -> {
            return appendChildren($this$appendStyled, node, renderDepth, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact);
        };
        int pushStyle;
        // A null spanStyle skips push and pop entirely, so children inherit whatever style is
        // already open on the builder.
        if (spanStyle == null) {
            block.invoke();
        } else {
            pushStyle = $this$appendStyled.pushStyle(spanStyle);

            try {
                block.invoke();
                Unit unit = Unit.INSTANCE;
            } finally {
                $this$appendStyled.pop(pushStyle);
            }

        }

    }

    public static void appendStyled$default(AnnotatedString.Builder builder, Node node, int renderDepth, Map inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact, SpanStyle spanStyle, int mask, Object handler) {
        // Bit 128 marks spanStyle as omitted and defaults it to null, so appendStyled renders the
        // children with no extra style.
        if ((mask & 128) != 0) {
            spanStyle = null;
        }

        appendStyled(builder, node, renderDepth, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact, spanStyle);
    }

    /**
     * Returns Unit so it can serve as the Function0 body in appendStyled; the receiver named
     * $this$appendStyled is the builder and the other receiver is the parent node.
     */
    public static final Unit appendChildren(AnnotatedString.Builder $this$appendStyled, Node $this$appendChildren, int renderDepth, Map<String, MarkdownInlineTextContent> inlineContentMap, StyleContext styleContext, InlineRenderers inlineRenderers, LinkInteractionListener linkInteractionListener, boolean isCompact) {
        Iterables.renderChildren($this$appendStyled, $this$appendChildren, renderDepth, inlineContentMap, styleContext, inlineRenderers, linkInteractionListener, isCompact);
        return Unit.INSTANCE;
    }
}
