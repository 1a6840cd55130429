/*
 * A flexmark inline extension that turns a single-dollar span into a LatexNode holding the trimmed
 * formula, then moves the parser past the closing dollar. Returning false leaves the text to other
 * parsers.
 */
package com.valnorix.compose.markdown.latex

import com.vladsch.flexmark.parser.LightInlineParser

// Parses inline formulas written as $...$ (a leading $$ is not handled here)
class LatexInlineParser : BaseLatexListener() {
    override fun parse(inlineParser: LightInlineParser): Boolean {
        if (inlineParser.peek() != '$') {
            return false
        }

        val input = inlineParser.input
        val startIndex = inlineParser.index

        // Declines either dollar of a $$ pair; only single-dollar formulas are taken.
        if ((startIndex + 1 < input.length && input[startIndex + 1] == '$') || (startIndex > 0 && input[startIndex - 1] == '$')) {
            return false
        }

        var closeIndex = -1
        // The first unescaped dollar closes the span: in $a\$b$ the dollar after the backslash is
        // skipped and the final one closes.
        for (i in (startIndex + 1) until input.length) {
            if (input[i] == '$' && input[i - 1] != '\\') {
                closeIndex = i
                break
            }
        }

        if (closeIndex == -1 || closeIndex == startIndex + 1) {
            return false
        }

        val seq = input.subSequence(startIndex, closeIndex + 1)
        val formula = seq.subSequence(1, seq.length - 1).toString().trim()
        // Whitespace-only content such as $ $ is empty after trim and is rejected.
        if (formula.isEmpty()) {
            return false
        }

        // The node keeps the whole span, dollars included, as its source.
        inlineParser.appendNode(LatexNode(seq, formula))
        inlineParser.setIndex(closeIndex + 1)
        return true
    }
}
