/*
 * A flexmark AST node carrying formula text; its only segment is the source sequence it was built
 * from.
 */
package com.valnorix.compose.markdown.latex

import com.vladsch.flexmark.util.ast.Node
import com.vladsch.flexmark.util.sequence.BasedSequence

class LatexNode(
    private val seq: BasedSequence,
    val formula: String,
) : Node(seq) {
    override fun getSegments(): Array<BasedSequence> {
        return arrayOf(seq)
    }
}
