/*
 * Holds the app's fixed palette as numbered Compose colours and offers many of them again under
 * other names for the screens. Each SwatchN is built once, when AppColors is first used, from a
 * packed colour number. The alias members at the end have no storage of their own and return their
 * numbered swatch on every read, so changing a SwatchN changes all its aliases. AppScaffold builds
 * its dark and light Material schemes from some of these swatches, and ColorSet repeats the
 * Swatch24 literal as its default background.
 */
package theme

import androidx.compose.ui.graphics.Color

object AppColors {

    /**
     * Color(Long) reads the low 32 bits of each literal as alpha, red, green and blue, one byte
     * each, so a literal above the Int range still fits.
     */
    val Swatch1 = Color(4293783021L)

    val Swatch2 = Color(4279308561L)

    /**
     * Several swatches share a literal. This one recurs as Swatch12, 51, 55, 59, 63, 68, 80, 86,
     * 102 and 104, so they are equal Colors, but editing one leaves the others as they are.
     */
    val Swatch3 = Color(4294967295L)

    val Swatch4 = Color(4279834905L)

    val Swatch5 = Color(4289898744L)

    val Swatch6 = Color(4281545523L)

    val Swatch7 = Color(4284900966L)

    val Swatch8 = Color(4288256409L)

    val Swatch9 = Color(4289374890L)

    val Swatch10 = Color(4292730333L)

    /**
     * Swatch67, 69, 74, 101 and 109 hold this same literal. AppScaffold's dark scheme uses
     * Swatch11 as its onPrimary colour.
     */
    val Swatch11 = Color(4278190080L)

    val Swatch12 = Color(4294967295L)

    /**
     * Swatch13 to Swatch17 have literals small enough for Int and go through Color(Int), which
     * reads the same layout. Swatch18's literal is above the Int range and needs the L suffix.
     */
    val Swatch13 = Color(218103808)

    val Swatch14 = Color(436207616)

    val Swatch15 = Color(637534208)

    val Swatch16 = Color(1073741824)

    val Swatch17 = Color(1711276032)

    val Swatch18 = Color(2566914048L)

    val Swatch19 = Color(4294047743L)

    val Swatch20 = Color(4291611852L)

    val Swatch21 = Color(4293848814L)

    val Swatch22 = Color(2147483648L)

    val Swatch23 = Color(4279834907L)

    /**
     * The dark scheme's background and surface and most of the background aliases below all read
     * Swatch24. ColorSet hard-codes this same literal for its default background, so a change here
     * must be made there too.
     */
    val Swatch24 = Color(4280492838L)

    val Swatch25 = Color(4278777854L)

    /**
     * Swatch39's literal is one higher than this one, so the two are different Colors.
     */
    val Swatch26 = Color(4280953389L)

    val Swatch27 = Color(4282532421L)

    val Swatch28 = Color(4294919482L)

    val Swatch29 = Color(856225790)

    val Swatch30 = Color(4280098077L)

    val Swatch31 = Color(4282203453L)

    val Swatch32 = Color(4287532691L)

    val Swatch33 = Color(4292469247L)

    val Swatch34 = Color(3439329279L)

    val Swatch35 = Color(4278648819L)

    val Swatch36 = Color(856096755)

    val Swatch37 = Color(4291940822L)

    val Swatch38 = Color(4294857659L)

    val Swatch39 = Color(4280953390L)

    val Swatch40 = Color(4282006076L)

    val Swatch41 = Color(4294935337L)

    val Swatch42 = Color(4294921519L)

    val Swatch43 = Color(4294961979L)

    val Swatch44 = Color(4294925132L)

    val Swatch45 = Color(4279901210L)

    val Swatch46 = Color(4281282862L)

    val Swatch47 = Color(4293059550L)

    val Swatch48 = Color(4293980652L)

    val Swatch49 = Color(4294704631L)

    /**
     * This is the light scheme's primary colour. Swatch85 holds the same literal.
     */
    val Swatch50 = Color(4287662334L)

    val Swatch51 = Color(4294967295L)

    val Swatch52 = Color(4293058559L)

    val Swatch53 = Color(4279505738L)

    val Swatch54 = Color(4284308593L)

    val Swatch55 = Color(4294967295L)

    val Swatch56 = Color(4293058809L)

    val Swatch57 = Color(4279900716L)

    val Swatch58 = Color(4286141289L)

    val Swatch59 = Color(4294967295L)

    val Swatch60 = Color(4294957291L)

    val Swatch61 = Color(4281274660L)

    val Swatch62 = Color(4290386458L)

    val Swatch63 = Color(4294967295L)

    val Swatch64 = Color(4294957782L)

    val Swatch65 = Color(4282449922L)

    val Swatch66 = Color(4294440951L)

    val Swatch67 = Color(4278190080L)

    val Swatch68 = Color(4294967295L)

    val Swatch69 = Color(4278190080L)

    val Swatch70 = Color(4293190124L)

    val Swatch71 = Color(4282861135L)

    val Swatch72 = Color(4286019200L)

    val Swatch73 = Color(4291347920L)

    val Swatch74 = Color(4278190080L)

    val Swatch75 = Color(4281348150L)

    val Swatch76 = Color(4294176759L)

    val Swatch77 = Color(4290953727L)

    val Swatch78 = Color(4292663776L)

    val Swatch79 = Color(4294768895L)

    val Swatch80 = Color(4294967295L)

    val Swatch81 = Color(4294374138L)

    val Swatch82 = Color(4293979380L)

    val Swatch83 = Color(4293584879L)

    val Swatch84 = Color(4293190121L)

    val Swatch85 = Color(4287662334L)

    val Swatch86 = Color(4294967295L)

    val Swatch87 = Color(4282466680L)

    val Swatch88 = Color(4293058559L)

    val Swatch89 = Color(4291216605L)

    val Swatch90 = Color(4281282370L)

    val Swatch91 = Color(4282729817L)

    val Swatch92 = Color(4293058809L)

    val Swatch93 = Color(4293507538L)

    val Swatch94 = Color(4282852922L)

    val Swatch95 = Color(4284431441L)

    val Swatch96 = Color(4294957291L)

    val Swatch97 = Color(4294948011L)

    val Swatch98 = Color(4285071365L)

    val Swatch99 = Color(4287823882L)

    val Swatch100 = Color(4294957782L)

    val Swatch101 = Color(4278190080L)

    val Swatch102 = Color(4294967295L)

    val Swatch103 = Color(4280163870L)

    val Swatch104 = Color(4294967295L)

    val Swatch105 = Color(4282861135L)

    val Swatch106 = Color(4291347920L)

    val Swatch107 = Color(4287729562L)

    val Swatch108 = Color(4282861135L)

    val Swatch109 = Color(4278190080L)

    val Swatch110 = Color(4293190121L)

    val Swatch111 = Color(4281348150L)

    val Swatch112 = Color(4284045714L)

    val Swatch113 = Color(4279440152L)

    val Swatch114 = Color(4281940031L)

    val Swatch115 = Color(4279111187L)

    val Swatch116 = Color(4279966497L)

    val Swatch117 = Color(4280229669L)

    val Swatch118 = Color(4280953135L)

    val Swatch119 = Color(4281676858L)


    // Names the Kotlin screens read these swatches under.
    @get:JvmName("swatch2Lc") val swatch2 get() = Swatch2
    /**
     * Without a JvmName, this lower-case alias would get the same JVM getter name as its numbered
     * swatch (getSwatch2 for both), so it is renamed. Kotlin callers still write swatch2.
     */
    @get:JvmName("swatch4Lc") val swatch4 get() = Swatch4
    @get:JvmName("swatch7Lc") val swatch7 get() = Swatch7
    @get:JvmName("swatch8Lc") val swatch8 get() = Swatch8
    @get:JvmName("swatch10Lc") val swatch10 get() = Swatch10
    @get:JvmName("swatch12Lc") val swatch12 get() = Swatch12
    @get:JvmName("swatch16Lc") val swatch16 get() = Swatch16
    @get:JvmName("swatch17Lc") val swatch17 get() = Swatch17
    @get:JvmName("swatch21Lc") val swatch21 get() = Swatch21
    @get:JvmName("swatch22Lc") val swatch22 get() = Swatch22
    @get:JvmName("swatch23Lc") val swatch23 get() = Swatch23
    @get:JvmName("swatch24Lc") val swatch24 get() = Swatch24
    @get:JvmName("swatch25Lc") val swatch25 get() = Swatch25
    @get:JvmName("swatch26Lc") val swatch26 get() = Swatch26
    @get:JvmName("swatch27Lc") val swatch27 get() = Swatch27
    @get:JvmName("swatch29Lc") val swatch29 get() = Swatch29
    @get:JvmName("swatch30Lc") val swatch30 get() = Swatch30
    @get:JvmName("swatch31Lc") val swatch31 get() = Swatch31
    @get:JvmName("swatch32Lc") val swatch32 get() = Swatch32
    @get:JvmName("swatch33Lc") val swatch33 get() = Swatch33
    @get:JvmName("swatch34Lc") val swatch34 get() = Swatch34
    @get:JvmName("swatch35Lc") val swatch35 get() = Swatch35
    @get:JvmName("swatch36Lc") val swatch36 get() = Swatch36
    @get:JvmName("swatch37Lc") val swatch37 get() = Swatch37
    @get:JvmName("swatch40Lc") val swatch40 get() = Swatch40
    /**
     * Underscore names get getters such as getSwatch_23, which clash with no other getter, so they
     * need no JvmName.
     */
    val swatch_23 get() = Swatch23
    val swatch_30 get() = Swatch30
    val swatch_31 get() = Swatch31
    val swatch_35 get() = Swatch35
    /**
     * These functions have the same names as the swatches' own getters, so each takes another JVM
     * name. From Kotlin they are still called as getSwatch12() and so on.
     */
    @JvmName("swatch12Of") fun getSwatch12() = Swatch12
    @JvmName("swatch23Of") fun getSwatch23() = Swatch23
    @JvmName("swatch24Of") fun getSwatch24() = Swatch24
    @JvmName("swatch25Of") fun getSwatch25() = Swatch25
    @JvmName("swatch26Of") fun getSwatch26() = Swatch26
    @JvmName("swatch29Of") fun getSwatch29() = Swatch29
    @JvmName("swatch30Of") fun getSwatch30() = Swatch30
    @JvmName("swatch31Of") fun getSwatch31() = Swatch31
    @JvmName("swatch32Of") fun getSwatch32() = Swatch32
    @JvmName("swatch38Of") fun getSwatch38() = Swatch38
    /**
     * swatchD9 returns Swatch33; it has no colour of its own.
     */
    val swatchD9 get() = Swatch33
    val pageBackground get() = Swatch24
    /**
     * screenBackground and ScreenBackground would both get a getter named getScreenBackground, so
     * the lower-case one is renamed on the JVM. The panel and placeholder pairs below are handled
     * the same way.
     */
    @get:JvmName("screenBackgroundLc") val screenBackground get() = Swatch24
    val ScreenBackground get() = Swatch24
    val topBarBackground get() = Swatch23
    @get:JvmName("panelBackgroundLc") val panelBackground get() = Swatch30
    val PanelBackground get() = Swatch30
    @get:JvmName("panelBorderLc") val panelBorder get() = Swatch31
    val PanelBorder get() = Swatch31
    /**
     * Swatch26 is reached under six names here, from CardBackground down to coinBadgeBackground.
     */
    val CardBackground get() = Swatch26
    val grey5 get() = Swatch26
    val UserBubble get() = Swatch26
    val inputFieldBackground get() = Swatch26
    /**
     * inputFieldBorder, inputBorder and both placeholder borders all read Swatch27.
     */
    val inputFieldBorder get() = Swatch27
    val inputBorder get() = Swatch27
    val placeholderBackground get() = Swatch26
    @get:JvmName("placeholderBorderLc") val placeholderBorder get() = Swatch27
    val PlaceholderBorder get() = Swatch27
    val hintText get() = Swatch32
    val ErrorBorder get() = Swatch28
    val Pale get() = Swatch25
    val MidBlue get() = Swatch29
    val DeepBlue get() = Swatch24
    val blue3 get() = Swatch29
    val chipSelectedBackground get() = Swatch29
    val chipBackground get() = Swatch24
    val vipText get() = Swatch43
    /**
     * The coin border runs from Swatch41 to Swatch43, and Swatch43 is also vipText.
     */
    val coinBorderStart get() = Swatch41
    val coinBorderEnd get() = Swatch43
    val coinBadgeBackground get() = Swatch26
    /**
     * Returns Swatch25, which the dark scheme also uses as its primary. Since it is a function and
     * not a property, callers need parentheses.
     */
    fun primary() = Swatch25
    fun labelTextColor() = Swatch32
}
