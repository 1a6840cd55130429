/*
 * Contract for turning one flexmark node of type T into styled text by appending to a shared
 * AnnotatedString builder.
 */
package com.valnorix.compose.markdown.render;

import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.LinkInteractionListener;

import com.vladsch.flexmark.util.ast.Node;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import style.StyleContext;

/**
 * 节点文本渲染器接口
 */
public interface AnnotatedNodeRenderer<T extends Node> {
    /**
     * Receives the same context that AnnotatedAppenders passes through child rendering; only the
     * link listener may be null.
     */
    void renderInto(@NotNull AnnotatedString.Builder builder, @NotNull T node, @NotNull Map<String, MarkdownInlineTextContent> inlineContentMap, @NotNull StyleContext styleContext, @Nullable LinkInteractionListener linkInteractionListener, int renderDepth, boolean isCompact, @NotNull InlineRenderers inlineRenderers);
}
