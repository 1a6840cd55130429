/*
 * Supplies one animator that fades a view's alpha from startAlpha, fully transparent by default,
 * to opaque over 300 ms at constant speed.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeTransition @JvmOverloads constructor(internal val startAlpha: Float = DEFAULT_FROM_ALPHA) : ViewTransition {

   override fun createAnimators(view: View): Array<Animator> {
      return arrayOf(ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
         duration = 300
         interpolator = LinearInterpolator()
      })
   }


   companion object {
      const val DEFAULT_FROM_ALPHA = 0f
   }
}
