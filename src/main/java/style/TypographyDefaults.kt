/*
 * Builds one default StyleContext once; every defaultStyle call returns it.
 */
package style

object TypographyDefaults {
    private val default = StyleContext()

    @JvmStatic
    fun defaultStyle(): StyleContext = default
}
