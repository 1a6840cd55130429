package com.valnorix.compose.markdown.render

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImagePainter
import coil3.compose.s
import coil3.request.CachePolicy
import coil3.request.h
import coil3.request.j
import ast.ImageNode

/**
 * 渲染 Markdown 中的图片节点。
 *
 * 使用 Coil 加载图片，并支持圆角裁剪。
 *
 * @param node 图片节点。
 * @param modifier Modifier。
 */
@Composable
fun MarkdownImage(
    node: ImageNode,
    modifier: Modifier = Modifier
) {
    val destination = node.destination
    // A non-empty title wins as the content description; an empty or null title falls back to the
    // node text. For example, title "" and text "logo" gives "logo", and if both are null the
    // description stays null.
    val altText = node.title?.toString()?.takeIf { it.isNotEmpty() } ?: node.text?.toString()
    val context = LocalContext.current

    // 构建图片加载请求，启用缓存策略。
    val imageRequest = j.g(h.a_2(context).f(destination.toString()), true)
        .F(CachePolicy.ENABLED)
        .k(CachePolicy.ENABLED)
        .d()

    // wrapContentSize lets the image keep its own measured size instead of filling the incoming
    // constraints, and ContentScale.Fit keeps the whole image visible without cropping.
    s.a(
        model = imageRequest,
        contentDescription = altText,
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(8.dp))
            .padding(vertical = 4.dp, horizontal = 0.dp),
        onState = { state: AsyncImagePainter.c_2 ->
            if (state is AsyncImagePainter.c_2.b_2) {
                destination.toString()
                state.f().c()
            } else if (state is AsyncImagePainter.c_2.d_2) {
                destination.toString()
            }
        },
        contentScale = ContentScale.Fit

    )
}
