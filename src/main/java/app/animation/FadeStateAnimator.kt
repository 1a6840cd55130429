/*
 * Fades StateLayout state views out and in, except the first LOADING state of a container not seen
 * before, which goes straight to the default handler. onAdd records that container through a weak
 * reference, so the layout is not kept alive, and onRemove compares against it.
 */
package app.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.drake.statelayout.StateChangedHandler
import com.drake.statelayout.Status
import com.drake.statelayout.StateLayout
import java.lang.ref.WeakReference

/**
 * duration is the fade length in milliseconds and is used for both the fade-out and the fade-in.
 */
open class FadeStateAnimator(var duration: Long = 400) : StateChangedHandler {

    private var lastContainer = WeakReference<StateLayout?>(null)

    override fun onRemove(
        container: StateLayout, state: View, status: Status, payload: Any?
    ) {
        // The first loading state of a newly seen container is swapped without fading
        if (container != lastContainer.get() && status == Status.LOADING) {
            super.onRemove(container, state, status, payload)
        } else {
            state.animate().setDuration(duration).alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        // Removal waits until alpha reaches 0, so the view stays visible while it
                        // fades.
                        StateChangedHandler.DEFAULT.onRemove(container, state, status, payload)
                    }
                }).start()
        }
    }

    override fun onAdd(container: StateLayout, state: View, status: Status, payload: Any?) {
        if (container != lastContainer.get() && status == Status.LOADING) {
            lastContainer = WeakReference(container)
            StateChangedHandler.DEFAULT.onAdd(container, state, status, payload)
        } else {
            super.onAdd(container, state, status, payload)
            state.alpha = 0f
            // animate() returns the view's single ViewPropertyAnimator, so the fade-out listener
            // from onRemove is cleared here; otherwise it would remove the view when the fade-in
            // ends.
            state.animate().setListener(null).setDuration(duration).alpha(1f).start()
        }
    }
}
