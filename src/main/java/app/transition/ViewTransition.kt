package app.transition

import android.animation.Animator
import android.view.View

/** An entrance animation for a view: the animators that bring it to its resting state. */
interface ViewTransition {
   fun createAnimators(view: View): Array<Animator>
}
