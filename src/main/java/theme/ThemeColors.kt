/*
 * Exposes AppColors swatches under the top-level names that screens import from the theme package.
 * Each name is a getter that reads the AppColors field on every access, so no value is copied
 * here. Many names resolve to the same swatch; for example, six properties read Swatch24, so
 * restyling one role means changing the swatch or repointing each name. PreviewColorScheme
 * returns, through plain functions, the same four swatches as the bar and page properties.
 */
package theme

import androidx.compose.ui.graphics.Color

// Top-level names the screens import from `theme`, each one of the AppColors swatches.
typealias Colors = AppColors

val Swatch24 get() = AppColors.Swatch24
val Swatch30 get() = AppColors.Swatch30
val Swatch35 get() = AppColors.Swatch35
@get:JvmName("swatch20Lc") val swatch20 get() = AppColors.Swatch20
/**
 * Top-level properties share one JVM facade class, where Swatch24 and swatch24 would both compile
 * to getSwatch24; renaming this getter avoids that clash, as the renames do for panelBackground,
 * cardBackground and topBarBackgroundColor.
 */
@get:JvmName("swatch24Lc") val swatch24 get() = AppColors.Swatch24
@get:JvmName("swatch25Lc") val swatch25 get() = AppColors.Swatch25
@get:JvmName("swatch32Lc") val swatch32 get() = AppColors.Swatch32
@get:JvmName("swatch33Lc") val swatch33 get() = AppColors.Swatch33
@get:JvmName("swatch36Lc") val swatch36 get() = AppColors.Swatch36
@get:JvmName("swatch39Lc") val swatch39 get() = AppColors.Swatch39
val AccentColor get() = AppColors.Swatch25
val Background3 get() = AppColors.Swatch26
val BorderGradientStart get() = AppColors.Swatch25
val BorderGradientEnd get() = AppColors.Swatch38
val TagGradientStart get() = AppColors.Swatch41
val TagGradientEnd get() = AppColors.Swatch38
val CardBackground get() = AppColors.Swatch26
@get:JvmName("cardBackgroundLc") val cardBackground get() = AppColors.Swatch26
val CoinTextColor get() = AppColors.Swatch43
val OriginalPriceColor get() = AppColors.Swatch32
val IntroTextColor get() = AppColors.Swatch32
val VipAccent get() = AppColors.Swatch43
val PanelBackground get() = AppColors.Swatch30
@get:JvmName("panelBackgroundLc") val panelBackground get() = AppColors.Swatch30
val PayPanelBackground get() = AppColors.Swatch30
val ScreenBackgroundColor get() = AppColors.Swatch24
val pageBackground get() = AppColors.Swatch24
val pageBackgroundColor get() = AppColors.Swatch24
val SelectedBackgroundColor get() = AppColors.Swatch29
val UnselectedBackgroundColor get() = AppColors.Swatch24
val TopBarBackgroundColor get() = AppColors.Swatch23
val topBarBackground get() = AppColors.Swatch23
@get:JvmName("topBarBackgroundColorLc") val topBarBackgroundColor get() = AppColors.Swatch23
val bottomBarBackground get() = AppColors.Swatch30
val bottomBarBackgroundColor get() = AppColors.Swatch30
val bottomBarBorderColor get() = AppColors.Swatch31

object PreviewColorScheme {
    fun topBarBackground(): Color = AppColors.Swatch23
    fun bottomBarBackground(): Color = AppColors.Swatch30
    fun bottomBarBorder(): Color = AppColors.Swatch31
    fun containerBackground(): Color = AppColors.Swatch24
}
