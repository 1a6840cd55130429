/*
 * Contract for a composable that renders one pager page picked by a long key; its content lambda
 * takes a ZoomableViewState plus the composer and change flags.
 */
package com.prileza.scale.zoomable.pager;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.Composer;

import com.prileza.scale.zoomable.zoomable.ZoomableViewState;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 单个Pager的元素内容
 */
public interface PagerItemContent {
    @Composable
    void renderContent(long key, @NotNull Function3<? super ZoomableViewState, ? super Composer, ? super Integer, Unit> content, @Nullable Composer composer, int $changed);
}
