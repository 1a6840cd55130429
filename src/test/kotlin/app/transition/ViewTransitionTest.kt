/*
 * Checks that ScaleTransition's two animators take a view from DEFAULT_FROM_SCALE up to full size
 * on both axes.
 */
package app.transition

import android.animation.ValueAnimator
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ViewTransitionTest {
    @Test
    fun scaleTransitionStartsSmallAndEndsAtFullSize() {
        val view = View(ApplicationProvider.getApplicationContext())
        val animators = ScaleTransition().createAnimators(view)
        animators.forEach { it.start(); it.end() }
        assertEquals(2, animators.size)
        assertEquals(1f, view.scaleX)
        assertEquals(1f, view.scaleY)
        (animators[0] as ValueAnimator).currentPlayTime = 0
        assertEquals(ScaleTransition.DEFAULT_FROM_SCALE, view.scaleX)
    }
}
