/*
 * Tracks how far a collapsible header is hidden and splits vertical nested-scroll deltas between
 * that header and a LazyGridState. Upward deltas go to offset first in onPreScroll, and downward
 * leftovers reach it in onPostScroll only once the grid cannot scroll back. scrollableState drags
 * the same offset directly, using the same clamping. Call updateCollapseRange with the measured
 * range before collapsing can happen: while the range is 0, offset stays pinned at 0.
 */
package com.solvodor.deepchat.bot.component

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

/**
 * 集中管理"收缩 Header"与网格子滚动的嵌套滚动协调器。
 *
 * 维护一个 [offset]（≤ 0，负值表示 Header 内容部分被收起）和一个 [collapseRange]
 * （Header 内容的可收起范围）。两条嵌套滚动通路把用户对网格的滑动
 * 转换成对 Header 的折叠/展开：
 *
 *  - **Pre-scroll（向上滑）**：当 Header 仍未完全收起时，先把手势
 *    "吃"给 Header，使其收起；剩余分量再交给网格滚动。
 *  - **Post-scroll（向下滑）**：当网格已经滚到顶而手势仍含有向下分量时，
 *    把剩余分量交给 Header 展开。
 */
class CollapsibleHeaderScrollState(
    private val childScrollState: LazyGridState,
    val flingBehavior: FlingBehavior,
) {
    /**
     * Pixels of header content that can be hidden. While this is 0, no path moves offset and
     * collapseProgress reports 0.
     */
    private var collapseRange by mutableFloatStateOf(0f)

    // <= 0：负值表示 Header 内容被收缩的像素量；0 表示完全展开
    private var offset by mutableFloatStateOf(0f)

    /** 当前折叠进度 [0, 1]，0 = 完全展开，1 = 完全折叠。 */
    val collapseProgress: Float
        @Composable
        get() = remember {
            // Recomputed only when offset or collapseRange change. For example, offset -60 with
            // range 120 gives 0.5.
            derivedStateOf {
                if (collapseRange == 0f) 0f else (-offset / collapseRange).coerceIn(0f, 1f)
            }
        }.value

    /** 把折叠偏移暴露为可滚动状态，消费量即 offset 实际发生的变化。 */
    val scrollableState = ScrollableState { deltaY ->
        val oldOffset = offset
        // Clamping makes the return value the delta actually applied. With range 120, offset -100
        // and deltaY -50, offset becomes -120 and -20 is reported.
        offset = (offset + deltaY).coerceIn(-collapseRange, 0f)
        offset - oldOffset
    }

    val nestedScrollConnection = object : NestedScrollConnection {
        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            if (available.y == 0f) return Offset.Zero
            // 向上滑（y<0）：先交给 Header 收起，再交给网格滚动
            if (available.y < 0f && offset > -collapseRange) {
                // Caps consumption at what is still collapsible. With range 120, offset -100 and
                // available -50, -20 is consumed and the grid receives the remaining -30.
                val consume = (available.y).coerceAtLeast(-collapseRange - offset)
                offset += consume
                return Offset(0f, consume)
            }
            // 向下滑：让网格先滚（默认行为）；网格已到顶、仍向下滑就转给 Header（见 onPostScroll）
            return Offset.Zero
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource,
        ): Offset {
            // 向下滑且网格已到顶仍有剩余 delta：展开 Header
            if (available.y > 0f && !childScrollState.canScrollBackward && offset < 0f) {
                // Expands no further than fully open. With offset -30 and 50 available, 30 is
                // consumed, offset becomes 0, and 20 stays unconsumed.
                val consume = available.y.coerceAtMost(-offset)
                offset += consume
                return Offset(0f, consume)
            }
            return Offset.Zero
        }

        // Both fling callbacks keep the default and consume no velocity. Fling-driven deltas still
        // pass through onPreScroll and onPostScroll, so the header also moves during a fling.
        override suspend fun onPreFling(available: Velocity): Velocity = super.onPreFling(available)

        override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity = super.onPostFling(consumed, available)
    }

    /**
     * Offset is not re-clamped here. If the range shrinks below -offset, getVisibleHeight floors
     * at 0 and progress caps at 1 until the next scroll.
     */
    fun updateCollapseRange(value: Float) {
        collapseRange = value
    }

    /** 当前 offset（≤ 0），即 Header 被收起像素量的负值。 */
    fun getScrollOffset(): Float = offset

    /** Header 当前可见的像素高度 = collapseRange + offset（offset ≤ 0），不小于 0。 */
    fun getVisibleHeight(): Float = (collapseRange + offset).coerceAtLeast(0f)
}
