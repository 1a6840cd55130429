/*
 * Checks FadeStateAnimator directly on a StateLayout under Robolectric: when a state view is
 * attached, what alpha it starts at, and when it is detached. The test is one ordered sequence.
 * The animator's first add happens at once. Later adds and removes are animations that end only as
 * the paused main looper is advanced. Each idleFor call must therefore come before the assertions
 * that read the end state.
 */
package app.animation

import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.drake.statelayout.StateLayout
import com.drake.statelayout.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FadeStateAnimatorTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun firstLoadingSwapsAtOnceThenLaterStatesFade() {
        val animator = FadeStateAnimator(duration = 100)
        val container = StateLayout(context)
        val loading = View(context)

        animator.onAdd(container, loading, Status.LOADING, null)
        assertSame(container, loading.parent)
        // The first add shows the view at full alpha right away, before any looper time has
        // passed.
        assertEquals(1f, loading.alpha)

        val again = View(context)
        animator.onAdd(container, again, Status.LOADING, null)
        assertSame(container, again.parent)
        assertEquals("a later state starts hidden and fades in", 0f, again.alpha)
        // 200 ms of looper time covers the 100 ms duration given to the constructor, so the fade
        // has ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertEquals(1f, again.alpha)

        animator.onRemove(container, again, Status.LOADING, null)
        assertSame("removed only when the fade-out ends", container, again.parent)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertNull(again.parent)

        // A cached state view shown again stays once its fade-in ends.
        animator.onAdd(container, again, Status.LOADING, null)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        assertSame(container, again.parent)
    }
}
