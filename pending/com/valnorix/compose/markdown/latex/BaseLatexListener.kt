package com.valnorix.compose.markdown.latex

import ea.a_2
import ea.b_2

/**
 * No-op b and c, so subclasses override only the callbacks they need.
 */
abstract class BaseLatexListener : b_2 {
    override fun b(inlineParser: a_2) = Unit
    override fun c(inlineParser: a_2) = Unit
}
