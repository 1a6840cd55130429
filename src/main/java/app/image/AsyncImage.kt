/*
 * Wraps coil's AsyncImage. The model, the optional placeholder and error drawables, the crossfade
 * flag and the pixel size go into one remembered ImageRequest. The library composable gets that
 * request along with the description, callbacks, alignment and scale. JvmName keeps the file's JVM
 * class named AsyncImageKt.
 */
@file:JvmName("AsyncImageKt")

package app.image

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.request.error
import coil3.request.placeholder

/**
 * Kotlin form of AsyncImageKt.java (the lowered form, kept in pending): loads [model] with coil,
 * showing [placeholderResId] while it loads and [errorResId] when it fails. The request is rebuilt
 * when the data or the pixel size changes.
 */
@Composable
fun AsyncImage(
    model: Any?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    alignment: Alignment = Alignment.Center,
    crossfade: Boolean = true,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes placeholderResId: Int? = null,
    @DrawableRes errorResId: Int? = null,
    onLoading: ((AsyncImagePainter.State.Loading) -> Unit)? = null,
    onSuccess: ((AsyncImagePainter.State.Success) -> Unit)? = null,
    onError: ((AsyncImagePainter.State.Error) -> Unit)? = null,
    width: Dp? = null,
    height: Dp? = null,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    // Converts Dp to whole pixels with the current density; for example, 48.dp at density 2.5
    // gives 120 px. A null size stays null.
    val widthPx = width?.let { with(density) { it.roundToPx() } }
    val heightPx = height?.let { with(density) { it.roundToPx() } }
    // Keyed only on the model and the pixel size, so a change to the placeholder, the error
    // drawable or the crossfade flag alone keeps the old request.
    val request = remember(model, widthPx, heightPx) {
        ImageRequest.Builder(context).data(model).apply {
            if (placeholderResId != null) placeholder(placeholderResId)
            if (errorResId != null) error(errorResId)
            crossfade(crossfade)
            // A size is set only when both sides are given; with just one, coil decides the size.
            if (widthPx != null && heightPx != null) size(widthPx, heightPx)
        }.build()
    }
    // Fully qualified so it calls coil's composable and not this function of the same name.
    coil3.compose.AsyncImage(
        model = request, contentDescription = contentDescription, modifier = modifier,
        onLoading = onLoading, onSuccess = onSuccess, onError = onError,
        alignment = alignment, contentScale = contentScale,
    )
}
