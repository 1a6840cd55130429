/*
 * Checks that AppScaffold shows its content and supplies Swatch24 as the Material background,
 * which must also equal Colors.pageBackground.
 */
package theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppScaffoldTest {
    @get:Rule val rule = createComposeRule()

    @Test
    fun scaffoldShowsItsContentOnTheDarkPageColour() {
        // The variable starts from a different swatch, so the assertion proves that the content
        // lambda ran and overwrote it.
        var background = AppColors.Swatch3
        rule.setContent {
            AppScaffold {
                background = MaterialTheme.colorScheme.background
                Text("page")
            }
        }
        rule.onNodeWithText("page").assertIsDisplayed()
        assertEquals(AppColors.Swatch24, background)
        assertEquals(AppColors.Swatch24, Colors.pageBackground)
    }
}
