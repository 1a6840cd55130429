/*
 * Renders a flexmark Image node into an AnnotatedString as an inline slot, whose picture is drawn
 * by MarkdownImage. renderInto first registers a composable under a generated id in the shared
 * inlineContentMap. It then appends inline content carrying that id inside the paragraph style.
 * The id in the text only resolves to an image through the map entry added here.
 */
package com.valnorix.compose.markdown.render

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.unit.dp
import style.StyleContext
import com.vladsch.flexmark.ast.Image

object ImageNodeStringBuilder : AnnotatedNodeRenderer<Image> {
    override fun renderInto(
        builder: AnnotatedString.Builder,
        node: Image,
        inlineContentMap: MutableMap<String, MarkdownInlineTextContent>,
        typographyStyle: StyleContext,
        linkInteractionListener: LinkInteractionListener?,
        frontColor: Int,
        inList: Boolean,
        inlineNodeStringBuilders: InlineRenderers
    ) { with(builder) {
        // The key comes from node.hashCode(), so a node with the same hash code writes to the same
        // key, and the later entry replaces the earlier one.
        val placeholderId = "image_${node.hashCode()}"
        // 使用 placeholder 在段落流中占位，再由 inline content 渲染真实图片。
        val paragraphStyle = typographyStyle.paragraphStyle()
        // Width and height both take the paragraph's line height, giving a square slot one text
        // line tall that is centred on the text's vertical middle.
        val placeholder = Placeholder(
            width = paragraphStyle.lineHeight,
            height = paragraphStyle.lineHeight,
            placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
        )
        inlineContentMap[placeholderId] = MarkdownInlineTextContent(
            placeholder = placeholder,
            children = {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.TopStart
                ) {
                    MarkdownImage(
                        node = node,
                        modifier = Modifier
                            .wrapContentSize()
                            .padding(horizontal = 2.dp),
                    )
                }
            }
        )
        // pushStyle returns the style's stack index. pop(i) in finally closes that style, and
        // anything pushed after it, even if appending throws, so the builder's style stack stays
        // balanced for the nodes that follow.
        val i = pushStyle(paragraphStyle)
        try {
            // The bracketed alt text is the placeholder's alternate text.
            val altText = node.text
            appendInlineContent(placeholderId, "[${altText}]")
        } finally {
            pop(i)
        }
    } }
}
