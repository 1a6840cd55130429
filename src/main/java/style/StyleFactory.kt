package style

import androidx.compose.ui.text.SpanStyle
import com.vladsch.flexmark.ast.BulletListItem
import com.vladsch.flexmark.ast.Heading
import com.vladsch.flexmark.ast.OrderedListItem
import com.vladsch.flexmark.util.ast.Node

object StyleFactory {
    /** The span style a list item's text takes from its first child. */
    @JvmStatic
    fun styleFor(styleContext: StyleContext, node: Node?): SpanStyle =
        if (node is Heading) styleContext.headings[node.level] ?: styleContext.textSpanStyle else styleContext.textSpanStyle

    /** The marker put before a list item: a bullet, or the item's number. */
    @JvmStatic
    fun styleFor(node: Node): String = when (node) {
        is OrderedListItem -> "${node.openingMarker} "
        is BulletListItem -> "• "
        else -> ""
    }
}

/** The text of a text node, with escapes and entities resolved. */
fun textOf(node: Node): String = node.chars.unescape()
