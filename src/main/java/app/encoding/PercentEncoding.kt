/*
 * Checks whether a string holds a percent escape, meaning a '%' followed by two hex digits,
 * through companion functions; constructing the class always throws.
 */
package app.encoding

import kotlin.jvm.JvmStatic

// Percent-encoding utilities

class PercentEncoding {
    init {
        throw IllegalStateException("you can't instantiate me!")
    }

    companion object {
        @JvmStatic
        fun hasValidPercentEscape(str: String): Boolean {
            var i = 0
            while (i < str.length) {
                // Only the first '%' with two characters after it decides the result, so "a%zz%41"
                // returns false.
                if (str[i] == '%' && i + 2 < str.length) {
                    return isHexDigit(str[i + 1]) && isHexDigit(str[i + 2])
                }
                i++
            }
            return false
        }

        fun isHexDigit(c: Char): Boolean {
            return c in '0'..'9' || c in 'a'..'f' || c in 'A'..'F'
        }
    }
}
