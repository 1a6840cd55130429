package com.valnorix.compose.markdown

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.markdown.MarkdownStyle
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MarkdownViewTest {
    @get:Rule
    val rule = createComposeRule()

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
        rule.setContent { MarkdownView(content = markdown, markdownRenderConfig = MarkdownStyle.Builder().build()) }
        rule.onNodeWithText("Release notes").assertExists()
        rule.onNodeWithText("first item", substring = true).assertExists()
        rule.onNodeWithText("second item", substring = true).assertExists()
        rule.onNodeWithText("the site", substring = true).assertExists()
        rule.onNodeWithText("alpha").assertExists()
        rule.onNodeWithText("42").assertExists()
        rule.onNodeWithText("val answer = 42", substring = true).assertExists()
        rule.onNodeWithText("KOTLIN").assertExists()
    }

    @Test
    fun codeBlockCopyPutsCodeOnClipboard() {
        rule.setContent { MarkdownView(content = markdown, markdownRenderConfig = MarkdownStyle.Builder().build()) }
        rule.onNodeWithText("Copy").performClick()
        rule.waitForIdle()
        val clipboard = ApplicationProvider.getApplicationContext<Context>()
            .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("val answer = 42\n", clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
