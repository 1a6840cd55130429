/*
 * Compose UI tests under Robolectric for the Markdown views. MarkdownView is checked for headings,
 * lists, links carrying their listener, tables, and code blocks with a language label and a copy
 * button. It must also keep the newest content when an older parse ends last. LazyMarkdownView
 * reads a temp file in line ranges set by ChunkLoaderConfig, and the tests scroll it to check that
 * later ranges load, that a block cut by a range still shows whole, and that trimming shows every
 * row exactly once.
 */
package com.valnorix.compose.markdown

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import com.valnorix.compose.markdown.chunkloader.ChunkLoaderConfig
import java.io.File
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.markdown.MarkdownStyle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkdownViewTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * The shared sample holds a heading, a two-item list, an inline link, a one-row table and a
     * fenced Kotlin block. trimIndent removes the source indentation, so each line parses as a
     * top-level block.
     */
    private val markdown = """
        # Release notes

        - first item
        - second item

        See [the site](https://example.com) for more.

        | Name | Value |
        |------|-------|
        | alpha | 42 |

        ```kotlin
        val answer = 42
        ```
    """.trimIndent()

    @Test
    fun rendersHeadingListLinkTableAndCode() {
        val listener = LinkInteractionListener { }
        rule.setContent { MarkdownView(content = markdown, markdownRenderConfig = MarkdownStyle.Builder().build(), listener = listener) }
        rule.onNodeWithText("Release notes").assertExists()
        rule.onNodeWithText("first item", substring = true).assertExists()
        rule.onNodeWithText("second item", substring = true).assertExists()
        // The link is read from the node's annotated text instead of being clicked. It must be a
        // Url annotation with the given address and hold the very listener instance passed to
        // MarkdownView.
        val linkText = rule.onNodeWithText("the site", substring = true).fetchSemanticsNode()
            .config[SemanticsProperties.Text].single()
        val link = linkText.getLinkAnnotations(0, linkText.length).single().item as LinkAnnotation.Url
        assertEquals("https://example.com", link.url)
        assertSame(listener, link.linkInteractionListener)
        rule.onNodeWithText("alpha").assertExists()
        rule.onNodeWithText("42").assertExists()
        rule.onNodeWithText("val answer = 42", substring = true).assertExists()
        // The fence's language tag must show as its own label in upper case.
        rule.onNodeWithText("KOTLIN").assertExists()
    }

    @Test
    fun lazyViewLoadsMoreChunksWhileScrolling() {
        // Paragraph 15 is a twelve-line list, which a line range of 20 cuts.
        val file = File.createTempFile("long", ".md").apply {
            deleteOnExit()
            // This gives 130 lines: 59 one-line paragraphs, the 12 list lines and 59 blank
            // separators.
            writeText((1..60).joinToString("\n\n") { if (it == 15) (1..12).joinToString("\n") { n -> "- buoy $n" } else "Paragraph $it" })
        }
        // Unconfined dispatchers run the file reads and parsing on the calling thread instead of a
        // pool.
        val config = ChunkLoaderConfig(initialLines = 20, incrementalLines = 20, parserDispatcher = Dispatchers.Unconfined, ioDispatcher = Dispatchers.Unconfined)
        rule.setContent {
            LazyMarkdownView(file = file, markdownRenderConfig = MarkdownStyle.Builder().build(), modifier = Modifier.testTag("list"), chunkConfig = config)
        }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Paragraph 1").fetchSemanticsNodes().isNotEmpty() }
        // After only the first 20-line range, the last paragraph must not be on screen yet.
        rule.onAllNodesWithText("Paragraph 60").assertCountEquals(0)
        repeat(10) {
            // Each pass scrolls to the list's current last child, giving the view a chance to
            // append a range. The 130 lines need six more ranges of 20 after the first, and ten
            // passes are allowed.
            rule.onNodeWithTag("list").performScrollToIndex(rule.onNodeWithTag("list").fetchSemanticsNode().children.size - 1)
            rule.waitForIdle()
        }
        // Reaching the list's last line, buoy 12, first shows that the block split by a range
        // boundary is displayed in full.
        rule.onNodeWithTag("list").performScrollToNode(hasText("buoy 12", substring = true))
        rule.onNodeWithTag("list").performScrollToNode(hasText("Paragraph 60"))
        rule.onNodeWithText("Paragraph 60").assertExists()
    }

    /**
     * The style is held in Compose state, so a test can swap it and the content already set
     * recomposes with the new value.
     */
    private var style by mutableStateOf(MarkdownStyle.Builder().build())

    private fun lazyView(text: String, config: ChunkLoaderConfig) {
        val file = File.createTempFile("doc", ".md").apply { deleteOnExit(); writeText(text) }
        // Whatever config a test passes, file reading and parsing are forced onto Unconfined
        // dispatchers.
        val unconfined = config.copy(parserDispatcher = Dispatchers.Unconfined, ioDispatcher = Dispatchers.Unconfined)
        rule.setContent {
            LazyMarkdownView(file = file, markdownRenderConfig = style, modifier = Modifier.testTag("list"), chunkConfig = unconfined)
        }
    }

    @Test
    fun lazyViewShowsAFileOfOneBlock() {
        lazyView("# Only heading", ChunkLoaderConfig())
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Only heading").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun lazyViewShowsTheFileAgainWithANewStyle() {
        lazyView("# Only heading", ChunkLoaderConfig())
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Only heading").fetchSemanticsNodes().isNotEmpty() }
        // Assigning a freshly built style changes the state that lazyView's content reads; the
        // heading must still be shown afterwards.
        style = MarkdownStyle.Builder().build()
        rule.waitForIdle()
        rule.onNodeWithText("Only heading").assertExists()
    }

    @Test
    fun lazyViewReachesTheLastLineOfALongFileByScrollingDown() {
        // 1500 one-line paragraphs make 2999 lines, so ranges of 100 need 30 loads in all to reach
        // the end.
        lazyView((1..1500).joinToString("\n\n") { "Line $it" }, ChunkLoaderConfig(initialLines = 100, incrementalLines = 100))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Line 1").fetchSemanticsNodes().isNotEmpty() }
        var steps = 0
        // The post-increment allows at most 1000 scroll steps of 300 pixels before the final
        // assertion decides.
        while (rule.onAllNodesWithText("Line 1500").fetchSemanticsNodes().isEmpty() && steps++ < 1000) {
            rule.onNodeWithTag("list").performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, 300f) }
            rule.waitForIdle()
        }
        rule.onNodeWithText("Line 1500").assertExists()
    }

    /**
     * Lists the text of every placed text node from top to bottom. It uses the unmerged tree so
     * each block's own node counts, and splits multi-line texts into one entry per line, matching
     * the row list below.
     */
    private fun shownTexts() = rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
        .fetchSemanticsNodes().filter { it.layoutInfo.isPlaced }.sortedBy { it.positionInRoot.y }.flatMap { node -> node.config[SemanticsProperties.Text].flatMap { it.text.split("\n") } }

    @Test
    fun lazyViewShowsEveryBlockOfAFileLargerThanItsWindowOnceDownAndBackUp() {
        // 150 sections of a heading, a paragraph and a list: each 400-line load or trim moves about 150 rows.
        lazyView((1..150).joinToString("") { k -> "## Day $k\n\nDay $k notes.\n\n" + (0..k % 5).joinToString("") { "- task $k.$it\n" } + "\n" },
            ChunkLoaderConfig(initialLines = 400, incrementalLines = 400, maxCachedChunks = 40))
        // These are the expected rows in file order: heading, paragraph, then k % 5 + 1 bulleted
        // items. Day 7, for example, has three items, 7.0 to 7.2.
        val rows = (1..150).flatMap { k -> listOf("Day $k", "Day $k notes.") + (0..k % 5).map { "• task $k.$it" } }
        rule.waitForIdle()
        for (step in listOf(300f, -300f)) {
            val seen = mutableSetOf<String>()
            var shown = emptyList<String>()
            var still = 0
            // A pass ends after five steps in a row with an unchanged screen, which marks the end
            // of the list in that direction. The same checks run scrolling down, then back up.
            while (still < 5) {
                val now = shownTexts()
                // What shows is one unbroken run of the file's rows: none dropped, cut or shown twice.
                assertTrue(now.toString(), Collections.indexOfSubList(rows, now) >= 0)
                seen += now
                if (now == shown) still++ else { still = 0; shown = now }
                rule.onNodeWithTag("list").performSemanticsAction(SemanticsActions.ScrollBy) { it(0f, step) }
                rule.waitForIdle()
            }
            // Every row must have appeared at some point during each direction's pass.
            assertEquals(rows.toSet(), seen)
        }
    }

    @Test
    fun lazyViewShowsAFirstBlockLongerThanTheFirstRange() {
        // Sixty list lines form one block longer than the 40-line first range. Waiting for its
        // last item shows that the block is kept whole rather than cut.
        lazyView((1..60).joinToString("") { "- item $it\n" } + "\n# After", ChunkLoaderConfig(initialLines = 40))
        rule.waitUntil(5_000) { rule.onAllNodesWithText("item 60", substring = true).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun supersededAsyncParseLeavesTheNewContentShown() {
        // Parses wait here until the test runs them, so the first one can end after the second.
        val parses = mutableListOf<Runnable>()
        val dispatcher = object : CoroutineDispatcher() {
            // dispatch only queues the block, so no parse runs until the test calls run. Index 0
            // is the parse of the first content, index 1 the parse of the second.
            override fun dispatch(context: CoroutineContext, block: Runnable) { parses += block }
        }
        var content by mutableStateOf("First entry")
        rule.setContent {
            MarkdownView(content = content, markdownRenderConfig = MarkdownStyle.Builder().build(), context = dispatcher,
                errorContent = { Text("failed: ${it.javaClass.simpleName}") })
        }
        rule.waitForIdle()
        content = "Second entry"
        rule.waitForIdle()
        parses[1].run()
        rule.waitForIdle()
        // The older parse finishes last; its result must not replace the second entry.
        parses[0].run()
        rule.waitForIdle()
        rule.onNodeWithText("Second entry").assertExists()
    }

    @Test
    fun codeBlockCopyPutsCodeOnClipboard() {
        rule.setContent { MarkdownView(content = markdown, markdownRenderConfig = MarkdownStyle.Builder().build()) }
        rule.onNodeWithText("Copy").performClick()
        rule.waitForIdle()
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds exactly the fenced code, trailing newline included, without the
        // fence or the language tag.
        assertEquals("val answer = 42\n", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
