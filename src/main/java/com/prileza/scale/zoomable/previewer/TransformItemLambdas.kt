package com.prileza.scale.zoomable.previewer

import androidx.compose.runtime.Composable

// Shared composable lambda instances used by the transform item.
object TransformItemLambdas {
    object TransformItemLambda {
        @Composable
        fun Content(it: Any) {}
    }
    /**
     * A var, so it can be reassigned; the default draws nothing.
     */
    var transformItemLambda: @Composable (Any) -> Unit = {
        TransformItemLambda.Content(it)
    }
}
