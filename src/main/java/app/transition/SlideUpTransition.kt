/*
 * Slides a view up into place: translationY runs from its measured height to 0 over 400 ms, with
 * gentler deceleration.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideUpTransition : ViewTransition {
   override fun createAnimators(view: View): Array<Animator> {
      return arrayOf(ObjectAnimator.ofFloat(view, "translationY", view.measuredHeight.toFloat(), 0f).apply {
         duration = 400
         interpolator = DecelerateInterpolator(1.3f)
      })
   }
}
