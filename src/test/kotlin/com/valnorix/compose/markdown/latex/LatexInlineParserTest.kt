/*
 * Checks which text the app's Markdown parser turns into LatexNode inline formulas. formulas walks
 * the parsed tree depth-first and collects each node's formula in document order.
 */
package com.valnorix.compose.markdown.latex

import app.markdown.MarkdownStyle
import com.vladsch.flexmark.util.ast.Node
import org.junit.Assert.assertEquals
import org.junit.Test

class LatexInlineParserTest {
    private fun formulas(markdown: String): List<String> {
        val out = mutableListOf<String>()
        fun walk(node: Node) {
            if (node is LatexNode) out.add(node.formula)
            var child = node.firstChild
            while (child != null) { walk(child); child = child.next }
        }
        walk(MarkdownStyle.Builder().build().parser.parse(markdown))
        return out
    }

    @Test
    fun findsInlineFormulasOnly() {
        assertEquals(listOf("a+b"), formulas("sum \$a+b\$ here"))
        // An escaped dollar does not open a formula, and spaces inside the delimiters are trimmed.
        // Double dollars and a lone dollar give no formula.
        assertEquals(listOf("x"), formulas("cost \\\$5 and \$ x \$"))
        assertEquals(emptyList<String>(), formulas("display \$\$a+b\$\$ block"))
        assertEquals(emptyList<String>(), formulas("empty \$\$ and lone \$ sign"))
    }
}
