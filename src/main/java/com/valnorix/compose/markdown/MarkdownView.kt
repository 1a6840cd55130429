package com.valnorix.compose.markdown

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.LinkInteractionListener
import app.markdown.MarkdownStyle
import app.markdown2.MarkdownParser
import com.valnorix.compose.markdown.render.renderContent
import com.valnorix.compose.markdown.util.MarkdownPreview
import node.CachedNode
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.withContext

/**
 * Markdown 视图组件。
 *
 * 负责使用渲染配置中的解析器 [parser.NodeParser] 将 Markdown 文本解析为 AST（CachedNode 树），
 * 并将其渲染为带缓存与统一交互的 Compose UI。
 *
 * 设计要点：
 * - 将解析失败统一为 [ParseResult.Failure] 回传给调用方，由调用方决定如何展示（内置/自定义）。
 * - 依赖调用方传入的 [parser.NodeParser]，以获得可替换的解析能力和统一异常语义。
 *
 * @param content 原始 Markdown 字符串。
 * @param markdownRenderConfig 渲染配置对象，包含自定义选项和解析策略。
 * @param modifier Compose 修饰符。
 * @param selectable 是否启用文本可选。
 * @param listener 链接交互监听器，可选。
 * @param errorContent 解析失败时展示的内容，可选。
 */
@Composable
fun MarkdownView(
    content: String,
    markdownRenderConfig: MarkdownStyle,
    modifier: Modifier = Modifier,
    selectable: Boolean = false,
    listener: LinkInteractionListener? = null,
    errorContent: (@Composable (Throwable) -> Unit)? = null
) {

    val parser = rememberUpdatedState(markdownRenderConfig.parser)

    // Parsing runs synchronously during composition and repeats only when the content or the
    // parser instance changes. Any Exception becomes a Failure instead of breaking composition.
    val cachedNode = remember(content, parser.value) {
        try{
            ParseResult.Success(parser.value.parse(content))
        }catch (t:Exception){
            ParseResult.Failure(t)
        }
    }

    when(val node = cachedNode){
        is ParseResult.Success -> {
            MarkdownNodeView(
                node = node.node,
                markdownRenderConfig = markdownRenderConfig,
                modifier = modifier,
                selectable = selectable,
                listener = listener)
        }

        is ParseResult.Failure -> {
            // With no errorContent, a failed parse renders nothing.
            errorContent?.invoke(node.error)
        }
        // This variant never produces Loading, so the branch renders nothing.
        ParseResult.Loading -> Unit
    }
}

/**
 * Markdown 视图组件。
 *
 * 负责在协程中使用渲染配置中的解析器 [parser.NodeParser] 将 Markdown 文本解析为 AST（CachedNode 树），
 * 并将其渲染为带缓存与统一交互的 Compose UI。
 *
 * 设计要点：
 * - 将解析失败统一为 [ParseResult.Failure] 回传给调用方，由调用方决定如何展示（内置/自定义）。
 * - 依赖调用方传入的 [parser.NodeParser]，以获得可替换的解析能力和统一异常语义。
 *
 * @param content 原始 Markdown 字符串。
 * @param markdownRenderConfig 渲染配置对象，包含自定义选项和解析策略。
 * @param modifier Compose 修饰符。
 * @param selectable 是否启用文本可选。
 * @param listener 链接交互监听器，可选。
 * @param context 执行解析的调度器，为空时使用默认调度器。
 * @param loadingContent 解析中展示的内容，可选。
 * @param errorContent 解析失败时展示的内容，可选。
 */
@Composable
fun MarkdownView(
    content: String,
    markdownRenderConfig: MarkdownStyle,
    modifier: Modifier = Modifier,
    selectable: Boolean = false,
    listener: LinkInteractionListener? = null,
    context: CoroutineDispatcher? = null,
    loadingContent: (@Composable () -> Unit)? = null,
    errorContent: (@Composable (Throwable) -> Unit)? = null
) {

    val parser = rememberUpdatedState(markdownRenderConfig.parser)

    // Held across recompositions. It starts as Loading, so loadingContent shows until the first
    // parse ends.
    val cachedNode = remember {
        mutableStateOf<ParseResult>(ParseResult.Loading)
    }

    // A change to either key cancels the running parse and starts a new one, so an older result
    // cannot overwrite a newer one.
    LaunchedEffect(content, parser.value) {
        // Reset first so the previous tree or error is not shown while new content is being
        // parsed.
        cachedNode.value = ParseResult.Loading
        try{
            // Parsing runs on the given dispatcher to keep it off the composition thread. Null
            // falls back to MarkdownParser.dispatcher.
            val parsedNode = withContext(context?: MarkdownParser.dispatcher){
                parser.value.parse(content)
            }
            cachedNode.value = ParseResult.Success(parsedNode)
        }catch (e:CancellationException){
            throw e
        }catch (e:Exception){
            cachedNode.value = ParseResult.Failure(e)
        }
    }

    when(val node = cachedNode.value){
        is ParseResult.Success -> {
            MarkdownNodeView(
                node = node.node,
                markdownRenderConfig = markdownRenderConfig,
                modifier = modifier,
                selectable = selectable,
                listener = listener)
        }

        is ParseResult.Failure -> {
            errorContent?.invoke(node.error)
        }
        ParseResult.Loading -> loadingContent?.invoke()
    }
}
/**
 * Markdown 节点渲染入口。
 *
 * 由 [MarkdownContainer] 包装，
 * 结构渲染交给 [renderContent]，避免总入口直接处理具体 UI 细节。
 */
@Composable
internal fun MarkdownNodeView(
    node: CachedNode,
    markdownRenderConfig: MarkdownStyle,
    modifier: Modifier = Modifier,
    selectable: Boolean = false,
    listener: LinkInteractionListener? = null
) {
    MarkdownContainer(
        markdownRenderConfig = markdownRenderConfig,
        selectable = selectable,
        listener = listener
    ) {
        // The modifier goes to the rendered content, not to MarkdownContainer. The container
        // applies selection and the link listener around it.
        renderContent(
            content = node,
            modifier = modifier
        )
    }
}


/**
 * 在预览环境中演示 [MarkdownView] 的使用，方便开发阶段快速查看渲染效果。
 */
@MarkdownPreview
@Composable
private fun MarkdownViewPreview() {
    MarkdownView(
        content = "# Hello, Markdown!\n\nThis is a **preview** of the Markdown view.",
        markdownRenderConfig = MarkdownStyle.Builder().build(),
        loadingContent = {
            CircularProgressIndicator()
        },
        errorContent = { error ->
            Text(text = "Error: ${error.message}")
        }
    )
}
