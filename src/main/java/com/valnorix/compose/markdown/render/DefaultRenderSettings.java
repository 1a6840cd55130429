/*
 * Holds one shared BlockRenderers built from a default BlockRendererBuilder; Kotlin's lazy creates
 * it on the first getDefault call and reuses that instance afterwards.
 */
package com.valnorix.compose.markdown.render;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * 默认渲染设置
 */
public final class DefaultRenderSettings {
    @NotNull
    public static final Lazy defaultLazy = LazyKt.lazy(() -> {
        return createDefault();
    });

    public static final BlockRenderers createDefault() {
        return new BlockRenderers.BlockRendererBuilder().build();
    }

    @NotNull
    public static final BlockRenderers getDefault() {
        return (BlockRenderers) defaultLazy.getValue();
    }
}
