/*
 * Contract for a composable that draws one Markdown tree node of type T with the given modifier,
 * passing the Compose composer and change bitmask through.
 */
package com.valnorix.compose.markdown.render;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import ast.MarkdownNode;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 节点渲染器接口
 */
public interface NodeRenderer<T extends MarkdownNode> {
    @Composable
    void render(@NotNull T node, @NotNull Modifier modifier, @Nullable Composer composer, int $changed);
}
