/*
 * Swaps the LocalDensity seen by the given content for one computed from the screen's pixel size
 * divided by a design size, so dp and sp values inside scale with the screen. The user's font
 * scale is carried over from the outer density. One variant averages the width and height ratios;
 * the other two use only the height (812) or only the width (375).
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.unit.Density

/**
 * 该 [ProvideScaledContent] 会通过系统的屏幕宽度和高度，来动态调整内部显示界面尺寸大小，替代了传统的 .dp 单位，
 * 减少了各种各样设备屏幕尺寸与界面元素大小不匹配的情况，界面会显示的更协调。该机制通过CompositionLocal来提供，
 * 即<code>CompositionLocalProvider(value = LocalDensity provides Density(density = scaleFactor, fontScale =
 * LocalDensity.current.fontScale), content = content )</code>, 这样在创建的界面上就完美引用了该机制下的所有界面元素(包括长宽和字体)。<br/>
 *
 * 输入参数说明:<br/>
 *      baseWidthDp:屏幕布局设计图的宽，单位为：px，安卓设备像素密度计算出来的，即dp<br/>
 *      baseHeightDp: 屏幕布局设计图的高度，单位为：px，安卓设备像素密度计算出来的，即dp<br/>
 *      content: 需要动态缩放大小的布局
 */
@Composable
fun ProvideScaledContent(
    baseWidthDp: Float = 375f,
    baseHeightDp: Float = 812f,
    content: @Composable () -> Unit
) {
    val resources = LocalResources.current
    // With no keys, these metrics and the density below are computed once and then kept for the
    // lifetime of this composition.
    val displayMetrics = remember { resources.displayMetrics }
    // Taken from the outer density so that the system text-size setting still multiplies sp
    // values.
    val fontScale = LocalDensity.current.fontScale
    val scaleDensity = remember {
        // Example: a 1080 × 2340 px screen gives 1080/375 = 2.88 and 2340/812 ≈ 2.88, averaging
        // about 2.88, so 100.dp draws as about 288 px.
        val scaleW = displayMetrics.widthPixels / baseWidthDp
        val scaleH = displayMetrics.heightPixels / baseHeightDp
        (scaleW + scaleH) / 2f
    }
    CompositionLocalProvider(
        value = LocalDensity provides Density(
            density = scaleDensity,
            fontScale = fontScale
        ),
        content = { content() }
    )
}

// 基于高度缩放的布局容器
@Composable
fun ProvideHeightScaledContent(
    content: @Composable () -> Unit
) {
    val fontScale = LocalDensity.current.fontScale
    val displayMetrics = LocalResources.current.displayMetrics
    // Example: a screen 1624 px tall gives density 2, so 10.dp becomes 20 px.
    CompositionLocalProvider(
        value = LocalDensity provides Density(
            density = displayMetrics.heightPixels / 812f,
            fontScale = fontScale
        ),
        content = { content() }
    )
}

// 基于宽度缩放的布局容器
@Composable
fun ProvideWidthScaledContent(
    content: @Composable () -> Unit
) {
    val fontScale = LocalDensity.current.fontScale
    val displayMetrics = LocalResources.current.displayMetrics
    // Example: a screen 750 px wide gives density 2, the same scale as above but taken from the
    // width.
    CompositionLocalProvider(
        value = LocalDensity provides Density(
            density = displayMetrics.widthPixels / 375f,
            fontScale = fontScale
        ),
        content = { content() }
    )
}
