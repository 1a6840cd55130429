/*
 * Observes a lifecycle once and returns the same job for chaining.
 */
package jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Job

/** Cancels this job when [lifecycle] is destroyed. */
fun Job.bindLifecycle(lifecycle: Lifecycle): Job {
    lifecycle.addObserver(object : LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
            if (event == Lifecycle.Event.ON_DESTROY) {
                // The observer removes itself first, so it keeps no reference to the job after
                // destruction.
                lifecycle.removeObserver(this)
                cancel()
            }
        }
    })
    return this
}
