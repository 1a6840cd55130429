/*
 * Renders a LaTeX string into a bitmap and shows it as a Compose Image. LatexImage builds a
 * LatexConfig from the density and span style. A LaunchedEffect passes it to LatexRenderer.render
 * and stores the result in remembered state, whose change triggers recomposition to draw it.
 * LatexImageBox wraps the image in a Box aligned according to the text alignment.
 */
package com.valnorix.compose.markdown.latex

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

@Composable
fun LatexImage(
    latex: String,
    style: SpanStyle,
    textAlign: TextAlign,
    modifier: Modifier = Modifier,
) {
    val density = LocalDensity.current
    val bitmapState = remember { mutableStateOf<ImageBitmap?>(null) }
    // Recomputed only when density or style changes. An unspecified font size falls back to 16sp
    // before conversion to pixels, so 16sp at density 2 and font scale 1 gives 32px.
    val config = remember(density, style) {
        LatexConfig(
            with(density) { (style.fontSize.takeUnless { it.isUnspecified } ?: 16.sp).toPx() },
            style.color.toArgb(),
            style.background.toArgb(),
            textAlignIndex(textAlign),
        )
    }

    // Keyed on latex and config, so a new formula or style cancels the running render and starts
    // another. The previous bitmap stays shown until the new one is assigned.
    LaunchedEffect(latex, config) {
        val bitmap = LatexRenderer.render(latex, config)
        assignBitmap(bitmapState, bitmap.asImageBitmap())
    }

    val bitmap = getBitmap(bitmapState)

    // Nothing is drawn while the first render is still pending.
    if (bitmap != null) {
        Image(
            bitmap = bitmap,
            contentDescription = "LaTeX formula: $latex",
            modifier = modifier,
        )
    }
}

@Composable
fun LatexImageBox(
    latex: String,
    style: SpanStyle,
    textAlign: TextAlign,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier,
        contentAlignment = alignmentFor(textAlign),
    ) {
        // The modifier goes to the Box, not the image, so sizing applies to the container.
        LatexImage(latex, style, textAlign)
    }
}

private fun getBitmap(state: MutableState<ImageBitmap?>): ImageBitmap? {
    return state.value
}

private fun setBitmap(state: MutableState<ImageBitmap?>, bitmap: ImageBitmap?) {
    state.value = bitmap
}

private fun assignBitmap(
    state: MutableState<ImageBitmap?>,
    bitmap: ImageBitmap?,
) {
    setBitmap(state, bitmap)
}

private fun alignmentFor(textAlign: TextAlign): Alignment {
    return when (textAlign) {
        TextAlign.Left, TextAlign.Start -> Alignment.CenterStart
        TextAlign.Right, TextAlign.End -> Alignment.CenterEnd
        TextAlign.Center, TextAlign.Justify -> Alignment.Center
        else -> Alignment.Center
    }
}

// Alignment index passed to the renderer config
private fun textAlignIndex(textAlign: TextAlign): Int {
    // Left gives 0, Start 2 and Center 1; every other value, including Right, End and Justify,
    // also gives 1.
    return when (textAlign) {
        TextAlign.Left -> 0
        TextAlign.Start -> 2
        TextAlign.Center -> 1
        else -> 1
    }
}
