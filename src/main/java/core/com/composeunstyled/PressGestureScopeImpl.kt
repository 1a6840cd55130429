/*
 * Lets a press handler suspend until the press ends, using a mutex as a gate. reset locks the gate
 * and clears both flags, while release or cancel set their flag and unlock it. tryAwaitRelease
 * waits by locking and then unlocking, and returns true only when the press ended in a release.
 * reset has to run before each press, or the gate is already open and waiters return at once.
 */
package core.com.composeunstyled

import androidx.compose.foundation.gestures.GestureCancellationException
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.ui.unit.Density
import kotlinx.coroutines.sync.Mutex

internal class PressGestureScopeImpl(
    density: Density
) : PressGestureScope, Density by density {
    private var isReleased = false
    private var isCanceled = false
    private val mutex = Mutex(locked = false)

    override suspend fun awaitRelease() {
        if (!tryAwaitRelease()) {
            throw GestureCancellationException("The press gesture was canceled.")
        }
    }

    fun cancel() {
        isCanceled = true
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }

    fun release() {
        isReleased = true
        if (mutex.isLocked) {
            mutex.unlock()
        }
    }

    override suspend fun tryAwaitRelease(): Boolean {
        if (!isReleased && !isCanceled) {
            // wait for events if we are not already up
            mutex.lock()
            // some other event has wrapped up the gesture. no need to wait
            mutex.unlock()
        }
        // A cancel also opens the gate, so the outcome comes from the flag and not from the wait.
        return isReleased
    }

    suspend fun reset() {
        mutex.lock()
        isReleased = false
        isCanceled = false
    }
}
