/*
 * Grows a view from startScale, half size by default, to full size by animating scaleX and scaleY
 * separately, each over 300 ms with deceleration.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleTransition @JvmOverloads constructor(internal val startScale: Float = DEFAULT_FROM_SCALE) : ViewTransition {
   override fun createAnimators(view: View): Array<Animator> {
      // Scaling is around the view's pivot point, its center unless changed.
      return arrayOf(
         ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
         },
         ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
         }
      )
   }


   companion object {
      const val DEFAULT_FROM_SCALE = 0.5f
   }
}
