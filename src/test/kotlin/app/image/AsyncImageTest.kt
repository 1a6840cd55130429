/*
 * Composes AsyncImage with a path that does not exist and waits for its onLoading callback to hand
 * over a painter.
 */
package app.image

import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AsyncImageTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun showsThePlaceholderWhileTheImageLoads() {
        var loadingPainter: Painter? = null
        rule.setContent {
            AsyncImage(
                model = "/no/such/image.png",
                modifier = Modifier.size(40.dp),
                placeholderResId = android.R.drawable.ic_menu_report_image,
                onLoading = { loadingPainter = it.painter },
            )
        }
        // Loading runs off the test thread, so the test polls for up to 5 s. A timeout throws and
        // fails the test before the null check is reached.
        rule.waitUntil(5_000) { loadingPainter != null }
        assertNotNull(loadingPainter)
    }
}
