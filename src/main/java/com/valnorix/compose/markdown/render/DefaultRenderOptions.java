/*
 * Holds one shared InlineRenderers built from a default InlineRendererBuilder; Kotlin's lazy
 * creates it on the first getDefault call and returns that same instance afterwards.
 */
package com.valnorix.compose.markdown.render;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * 默认渲染选项
 */
public final class DefaultRenderOptions {

    @NotNull
    public static final Lazy defaultLazy = LazyKt.lazy(() -> {
        return createDefault();
    });

    public static final InlineRenderers createDefault() {
        return new InlineRenderers.InlineRendererBuilder().build();
    }

    @NotNull
    public static final InlineRenderers getDefault() {
        return (InlineRenderers) defaultLazy.getValue();
    }
}
