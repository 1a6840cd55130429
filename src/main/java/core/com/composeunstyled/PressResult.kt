package core.com.composeunstyled

import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Only Released carries data, namely the final up change.
 */
internal sealed class PressResult {
    /** Initial state of press event detector. */
    object Waiting : PressResult()

    /** Press event is detected, pointers go up and fire the event. */
    class Released(val finalUpChange: PointerInputChange) : PressResult()

    /** Press event is cancelled. */
    object Cancelled : PressResult()
}
