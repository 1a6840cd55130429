package core.com.composeunstyled

import androidx.compose.ui.input.pointer.PointerEvent

/** Whether the event's classification value is 2. */
val PointerEvent.isClassificationTwo: Boolean
    get() = classification == 2
