package theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier

/**
 * The app's theme and page frame. Java screens call the static forms
 * (`AppScaffold.showScaffold(dark, dynamic, content, composer, changed, default)`), Kotlin screens
 * call `AppScaffold { }`, `AppScaffold.Scaffold(content = ...)` or `AppScaffold.Page(topBarContent = ...)`.
 */
object AppScaffold {

    private val darkScheme = darkColorScheme(
        primary = AppColors.Swatch25, onPrimary = AppColors.Swatch11,
        background = AppColors.Swatch24, onBackground = AppColors.Swatch3,
        surface = AppColors.Swatch24, onSurface = AppColors.Swatch3, error = AppColors.Swatch28,
    )
    private val lightScheme = lightColorScheme(
        primary = AppColors.Swatch50, background = AppColors.Swatch49, surface = AppColors.Swatch49, error = AppColors.Swatch62,
    )

    /** Material theme with the app's colours; the app is dark unless [darkTheme] is turned off. */
    @JvmStatic
    @Composable
    fun AppTheme(darkTheme: Boolean = true, dynamicColor: Boolean = false, content: @Composable () -> Unit) {
        MaterialTheme(colorScheme = if (darkTheme) darkScheme else lightScheme) {
            CompositionLocalProvider(ThemeLocals.LocalColors provides ThemeLocals.defaultColors(), content = content)
        }
    }

    /** [AppTheme] with a full-size page surface under [content]. */
    @JvmStatic
    @Composable
    fun showScaffold(darkTheme: Boolean = true, dynamicColor: Boolean = false, content: @Composable () -> Unit) {
        AppTheme(darkTheme, dynamicColor) {
            Surface(modifier = Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background, content = content)
        }
    }

    @Composable
    operator fun invoke(content: @Composable () -> Unit) = showScaffold(content = content)

    @Composable
    fun Scaffold(content: @Composable () -> Unit) = showScaffold(content = content)

    @Composable
    fun Page(topBarContent: @Composable () -> Unit) = showScaffold(content = topBarContent)
}

/** Kotlin form of [AppScaffold.AppTheme]. */
@Composable
fun AppTheme(content: @Composable () -> Unit) = AppScaffold.AppTheme(content = content)
