/*
 * Tap handler for the camera preview. Each tap is converted from on-screen coordinates through the
 * coordinate transformer and sent to CameraXViewModel.focusAt. The raw offset is then stored with
 * a new UUID.
 */
package com.solvodor.deepchat.bot.ui.activity.feature.avatar

import androidx.camera.viewfinder.compose.MutableCoordinateTransformer
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.util.packFloats
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope
import com.solvodor.deepchat.bot.vm.CameraXViewModel
import java.util.UUID

class OnTapAutofocus(
    private val coordinateTransformer: MutableCoordinateTransformer,
    private val cameraXVm: CameraXViewModel,
    private val autofocusRequest: MutableState<Pair<UUID, Offset>>
) : PointerInputEventHandler {
    override suspend fun PointerInputScope.invoke() {
        detectTapGestures { offset ->
            with(coordinateTransformer) {
                // transform() maps the tap offset into the transformer's target space, and
                // packFloats packs its x and y into one Long for focusAt.
                cameraXVm.focusAt(offset.transform().let { packFloats(it.x, it.y) })
            }
            // A fresh UUID makes every Pair unequal, so two taps at the same offset still change
            // the state; the stored offset is the untransformed screen position.
            autofocusRequest.value = UUID.randomUUID() to offset
        }
    }
}
