/*
 * Holds reassignable composable lambdas for the previewer, and each one defaults to calling the
 * Content of its paired object.
 */
package com.prileza.scale.zoomable.previewer

import androidx.compose.runtime.Composable

// Shared composable lambda instances used by the transform previewer.
object TransformPreviewerLambdas {
    object PreviewerInnerBoxLambda {
        @Composable
        fun Content(innerBox: @Composable () -> Unit) { innerBox() }
    }
    /**
     * By default this just invokes the given inner box, so it adds no wrapping until the var is
     * replaced.
     */
    var previewerInnerBoxLambda: @Composable (@Composable () -> Unit) -> Unit = {
        PreviewerInnerBoxLambda.Content(it)
    }
    object PreviewerLambda2 {
        @Composable
        fun Content() { }
    }
    /**
     * Defaults to an empty Content, so it emits no UI.
     */
    var previewerLambda2: @Composable () -> Unit = {
        PreviewerLambda2.Content()
    }
    object PreviewerLambda3 {
        @Composable
        fun Content() { }
    }
    var previewerLambda3: @Composable () -> Unit = {
        PreviewerLambda3.Content()
    }
}
