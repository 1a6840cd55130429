/*
 * Composes ImagePreviewer over a clickable text. It checks that opening on page 2 shows that page
 * and that a tap anywhere closes the previewer. The page loader records every page it is asked for
 * in loaded. The onTap given through PagerGestureScope calls close. open and close are suspend
 * calls, so both are launched in the composition's coroutine scope.
 */
package com.prileza.scale.image.previewer

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.Text
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.prileza.scale.zoomable.pager.PagerGestureScope
import com.prileza.scale.zoomable.previewer.PreviewerState
import com.prileza.scale.zoomable.previewer.rememberPreviewerState
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImagePreviewerTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun opensOnTheTappedImageAndClosesOnTap() {
        val colors = listOf(Color.Red, Color.Green, Color.Blue)
        val loaded = mutableListOf<Int>()
        lateinit var state: PreviewerState
        rule.setContent {
            val scope = rememberCoroutineScope()
            // pageCount is supplied as a lambda, here giving 3 pages, one per colour.
            state = rememberPreviewerState(pageCount = { colors.size })
            Box {
                Text("image 2", Modifier.clickable { scope.launch { state.open(2) } })
                ImagePreviewer(state, detectGesture = PagerGestureScope(onTap = { scope.launch { state.close() } })) { page ->
                    loaded += page
                    ColorPainter(colors[page]) to Size(10f, 10f)
                }
            }
        }
        rule.onNodeWithText("image 2").performClick()
        rule.waitForIdle()
        assertTrue(state.visible)
        assertEquals(2, state.pagerState.currentPage)
        // The most recent page the loader was asked for must be the one just opened.
        assertEquals(2, loaded.last())

        rule.onRoot().performTouchInput { click() }
        // Closing animates, so the test clock is moved a second ahead before visible is read.
        rule.mainClock.advanceTimeBy(1000)
        rule.waitForIdle()
        assertFalse(state.visible)
    }
}
