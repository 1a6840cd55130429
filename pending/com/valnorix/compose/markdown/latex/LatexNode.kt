package com.valnorix.compose.markdown.latex

import ka.z_2
import ta.a_2

class LatexNode(
    private val seq: a_2,
    val formula: String,
) : z_2() {
    /**
     * The parser passes the full match, both dollar delimiters included.
     */
    override fun q4(): Array<a_2> {
        return arrayOf(seq)
    }
}
