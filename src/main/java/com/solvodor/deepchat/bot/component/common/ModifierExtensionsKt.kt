/*
 * Provides Compose Modifier extensions for click handling, dashed and top-edge borders, pager page
 * scaling and fading, and invisibility that keeps layout space. Both click modifiers share the
 * top-level lastClickTime through isRapidClick, so debouncing is global and not per element. The
 * pager modifiers turn a page's distance from the current scroll position into a 0 to 1 fraction
 * and interpolate scale, and optionally alpha, inside graphicsLayer. The border modifiers build
 * geometry in drawWithCache and stroke it in onDrawBehind, so it is drawn beneath the content.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity
import theme.AppColors
import androidx.core.math.MathUtils

private const val debounceIntervalMs = 300 // 防抖间隔

/**
 * Shared by every element that uses click or noRippleClickable, so a click on one element within
 * 300 ms of a click on another is dropped. Starting at 0 makes the first click never count as
 * rapid.
 */
private var lastClickTime = 0L

/**
 * 判断是否为快速点击（debounceIntervalMs 内）
 */
fun isRapidClick(): Boolean {
        val now = System.currentTimeMillis()
        val isRapid = now - lastClickTime <= debounceIntervalMs
        // The timestamp is updated even when the click is rejected, so taps repeated every 200 ms
        // keep being dropped after the first one.
        lastClickTime = now
        return isRapid
    }

/**
 * 带涟漪效果的点击事件修饰符
 *
 * @param enabled 是否启用点击事件，默认为true
 * @param onClickLabel 点击事件的标签，用于无障碍功能
 * @param showRipple 是否显示涟漪效果，默认为true
 * @param role 组件的角色，用于无障碍功能
 * @param bounded 涟漪效果是否限制在组件边界内，默认为true
 * @param radius 涟漪效果的半径，默认为Unspecified（自动计算）
 * @param rippleColor 涟漪效果的颜色，默认为Unspecified
 * @param debounce 是否开启防抖，默认为true
 * @param onClick 点击事件的回调函数
 */
fun Modifier.click(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    showRipple: Boolean = true, // 是否显示涟漪效果
    role: Role? = null,
    bounded: Boolean = true,
    radius: Dp = Dp.Unspecified,
    rippleColor: Color = Color.Unspecified,
    debounce: Boolean = true, // 默认开启防抖
    onClick: () -> Unit
) = composed {
    // 创建交互源，用于追踪用户交互状态
    val interactionSource = remember { MutableInteractionSource() }
    
    // composed gives each element its own remembered interactionSource, which the ripple uses to
    // track presses. With debounce false, isRapidClick is skipped, so lastClickTime is left
    // unchanged.
    clickable(
        interactionSource = interactionSource, // 交互源，用于涟漪动画
        indication = if (showRipple) ripple(bounded, radius, rippleColor) else null, // 涟漪指示器，显示点击反馈
        enabled = enabled, // 是否允许点击
        onClickLabel = onClickLabel, // 无障碍功能标签
        role = role, // 组件角色，用于无障碍服务
        onClick = {
            // debounce 为 true 且为快速点击则忽略本次点击
            if (debounce && isRapidClick()) return@clickable
            onClick()
        }
    )
}

fun Modifier.dashedBorderStroke(
    color: Color,
    strokeWidth: Dp,
    dashLength: Dp = 8.dp,  //虚线长度
    gapLength: Dp = 4.dp,   //空格长度
    shape: Shape = RectangleShape,  // 支持自定义形状
) = drawWithCache {
    // Recomputed only when the cache is invalidated, for example when size changes. The stroke is
    // centred on the outline, so half its width lies outside the shape.
    val outline = shape.createOutline(size, layoutDirection, this)
    val paint = PathEffect.dashPathEffect(
        floatArrayOf(dashLength.toPx(), gapLength.toPx()),
        0f,
    )

    onDrawBehind {
        drawOutline(
            outline = outline,
            color = color,
            style = Stroke(strokeWidth.toPx(), pathEffect = paint)
        )
    }
}

// 计算页面偏移分数
private fun PagerState.getOffsetFractionForPage(page: Int): Float {
    // Signed distance of the scroll position from page; for example, currentPage 2 with offset 0.3
    // gives -0.7 for page 3.
    val fraction =
        (currentPage - page) + currentPageOffsetFraction

    return fraction

}

fun Modifier.noRippleClickable(
    debounce: Boolean = true, // 默认开启防抖
    isGuest: Boolean = true,   // 默认游客模式
    onClick: () -> Unit
): Modifier = composed {

    val interactionSource = remember { MutableInteractionSource() }

    // A click that passes the debounce check, when isGuest is true and AppMmKv.launchCount.value
    // equals 1, starts LoginWXActivity and does not run onClick.
    clickable(
        interactionSource = interactionSource,
        indication = null,
        onClick = {
            // debounce 为 true 且为快速点击则忽略本次点击
            if (debounce && isRapidClick()) return@clickable
            // isGuest 为 true 且为游客时执行 login 方法
            if (isGuest && AppMmKv.launchCount.value == 1) {
                LoginWXActivity.start()
                return@clickable
            }

            onClick()
        }
    )
}


fun Modifier.pagerScale(pagerState: PagerState, page: Int): Modifier {
    return this.graphicsLayer {
        val pageOffset = pagerState.getOffsetFractionForPage(page)
        // The offset is clamped to a magnitude of 0..1, so pages one or more pages away stay at
        // 0.85. An offset of -0.7 gives fraction 0.3 and a scale of 0.895.
        val scale = lerp(
            // 未选中缩小级别
            0.85f,
            // 选中放大级别
            1.0f,
            ( 1.0f - MathUtils.clamp(kotlin.math.abs(pageOffset), 0f, 1.0f))
        )
        scaleX = scale
        scaleY = scale
    }
}

// 带透明度变化的pagerScale
fun Modifier.pagerScaleFade(pagerState: PagerState, page: Int): Modifier {
    return this.graphicsLayer {
        val pageOffset = pagerState.getOffsetFractionForPage(page)
        // Shared by both interpolations below; for example, an offset of 0.5 gives 0.5, which
        // yields scale 0.925 and alpha 0.9.
        val interpolatedValue = 1f - MathUtils.clamp(kotlin.math.abs(pageOffset), 0f, 1f)

        // 缩放
        val scale = lerp(
            start = 0.85f,
            stop = 1.0f,
            fraction = interpolatedValue
        )
        scaleX = scale
        scaleY = scale

        // 透明度
        alpha =  lerp(
            start =  0.8f,
            stop =  1.0f,
            fraction = interpolatedValue
        )
    }
}

fun Modifier.topBorder(
    strokeWidth: Dp = 1.dp,
    color: Color = AppColors.swatch31,
    shape: Shape = RoundedCornerShape(20.dp, 20.dp),
) = drawWithCache {
    val strokePx = strokeWidth.toPx()
    val outline = shape.createOutline(size, layoutDirection, this)

    val path = Path()
    when (outline) {
        is Outline.Rounded -> {
            // Only the top-left corner's x radius is read, and it is applied to both top corners.
            val radius = outline.roundRect.topLeftCornerRadius.x
            path.apply {
                // Draws an open path from the left side at the corner's height, around the
                // top-left arc, along the top edge, and down the top-right arc. The bottom and
                // sides are not stroked.
                moveTo(0f, radius)
                arcTo(Rect(0f, 0f, radius * 2, radius * 2), 180f, 90f, false)
                lineTo(size.width - radius, 0f)
                arcTo(
                    Rect(size.width - radius * 2, 0f, size.width, radius * 2),
                    270f, 90f, false
                )
                lineTo(size.width, radius)
            }
        }

        is Outline.Rectangle -> {
            // A rectangle gets one line along y = 0, so half of the stroke falls above the bounds.
            path.moveTo(0f, 0f)
            path.lineTo(size.width, 0f)
        }

        is Outline.Generic -> {
            // Any other shape is stroked along its whole outline, not only the top.
            path.addPath(outline.path)
        }
    }

    onDrawBehind {
        drawPath(
            path = path,
            color = color,
            style = Stroke(strokePx)
        )
    }
}


/**
 * 根据可见性处理布局
 *
 * @receiver 要处理的 Modifier
 * @param visible 是否可见
 * @return 处理后的 Modifier
 */
fun Modifier.visibleOrInvisible(visible: Boolean): Modifier {
    // Alpha 0 hides the drawing but keeps the element's measured size and position in the layout.
    return if (visible) {
        this
    } else {
        // 透明化图层，用于将视图渲染为透明
        this.graphicsLayer {
            alpha = 0f
        }
    }
}
