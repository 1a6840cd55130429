/*
 * Shows a markdown image node by asking Coil to load its URL asynchronously, with memory and disk
 * caching and a crossfade, then drawing the result at its own size inside rounded corners.
 */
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
import coil3.compose.AsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.vladsch.flexmark.ast.Image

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
    node: Image,
    modifier: Modifier = Modifier
) {
    // The URL is a flexmark character sequence and is turned into a plain string before being
    // handed to Coil.
    val destination = node.url
    // A non-empty title wins, otherwise the bracket text is used; for ![cat](x.png) with no title
    // the description is "cat".
    val altText = node.title?.toString()?.takeIf { it.isNotEmpty() } ?: node.text?.toString()
    val context = LocalContext.current

    // 构建图片加载请求，启用缓存策略。
    val imageRequest = ImageRequest.Builder(context).data(destination.toString()).crossfade(true)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    // Clip comes before padding, so the 8dp rounded corners cut the padded box, and
    // ContentScale.Fit keeps the image's aspect ratio.
    AsyncImage(
        model = imageRequest,
        contentDescription = altText,
        modifier = modifier
            .wrapContentSize()
            .clip(RoundedCornerShape(8.dp))
            .padding(vertical = 4.dp, horizontal = 0.dp),
        onState = { state: AsyncImagePainter.State ->
            if (state is AsyncImagePainter.State.Error) {
                destination.toString()
                state.result.throwable
            } else if (state is AsyncImagePainter.State.Success) {
                destination.toString()
            }
        },
        contentScale = ContentScale.Fit

    )
}
