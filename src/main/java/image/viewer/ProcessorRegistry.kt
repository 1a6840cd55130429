/*
 * Pairs each default model class with a composable that casts the model and draws it filling the
 * space. Matching a model is an instance check against the paired class.
 */
package image.viewer

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import com.prileza.scale.zoomable.zoomable.ZoomableViewState
import kotlin.reflect.KClass

/** The models ModelProcessor draws by default (painters, bitmaps, vectors), and how a model is matched to one. */
internal object ProcessorRegistry {
    /**
     * The zoom state is ignored. A model of another type throws ClassCastException, so the model
     * must be matched first.
     */
    private val painter: @Composable (Any, ZoomableViewState) -> Unit = { model, _ -> Image(model as Painter, null, Modifier.fillMaxSize()) }
    private val bitmap: @Composable (Any, ZoomableViewState) -> Unit = { model, _ -> Image(model as ImageBitmap, null, Modifier.fillMaxSize()) }
    private val vector: @Composable (Any, ZoomableViewState) -> Unit = { model, _ -> Image(model as ImageVector, null, Modifier.fillMaxSize()) }

    fun defaultProcessors(): List<Pair<KClass<*>, @Composable (Any, ZoomableViewState) -> Unit>> =
        listOf(Painter::class to painter, ImageBitmap::class to bitmap, ImageVector::class to vector)

    /**
     * Subclasses match too, so a BitmapPainter matches Painter.
     */
    fun matches(model: Any, classType: KClass<*>): Boolean = classType.isInstance(model)
}
