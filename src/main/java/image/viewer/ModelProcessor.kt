/*
 * Keeps a Compose state map from model class to a composable renderer. The map is seeded first
 * with the ProcessorRegistry defaults and then with the extra pairs, so an extra pair for the same
 * class replaces the default. deploy renders the model with the first entry whose class
 * ProcessorRegistry.matches accepts, and draws nothing when no entry matches.
 */
package image.viewer

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateMapOf
import com.prileza.scale.zoomable.zoomable.ZoomableViewState
import kotlin.reflect.KClass

class ModelProcessor(
    vararg additionalProcessor: Pair<KClass<*>, (@Composable (Any, ZoomableViewState) -> Unit)>,
) {
    val processors = mutableStateMapOf<KClass<*>, (@Composable (Any, ZoomableViewState) -> Unit)>()

    init {
        val defaultProcessors = ProcessorRegistry.defaultProcessors()
        (defaultProcessors + additionalProcessor).forEach {
            processors[it.first] = it.second
        }
    }

    @Composable
    fun deploy(model: Any, state: ZoomableViewState) {
        processors.entries
            .find { (classType, _) ->
                ProcessorRegistry.matches(model, classType)
            }
            ?.let { (_, processor) ->
                processor(model, state)
            }
    }
}
