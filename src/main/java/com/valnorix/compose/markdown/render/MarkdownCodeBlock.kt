/*
 * Draws a Markdown code block as a header bar stacked above a code panel that scrolls sideways.
 * MarkdownCodeBlock accepts only fenced or indented blocks. It extracts their raw content and a
 * language label, then passes both to CodeHeader, which shows the upper-cased label and a Copy
 * action. Tapping Copy starts a coroutine that wraps the code as plain-text ClipData and writes it
 * to the clipboard. Both functions read colours and text styles from the current typography style,
 * so the header and panel match.
 */
package com.valnorix.compose.markdown.render

import android.content.ClipData
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.toClipEntry
import androidx.compose.ui.unit.dp
import markdown.currentTypographyStyle
import style.StyleContext
import com.vladsch.flexmark.util.ast.Block
import com.vladsch.flexmark.ast.FencedCodeBlock
import com.vladsch.flexmark.ast.IndentedCodeBlock
import kotlinx.coroutines.launch

/**
 * 显示代码标签（语言）和复制按钮的标题栏
 * 当点击复制时，代码内容将被复制到剪贴板
 */
@Composable
fun CodeHeader(label: String, code: String, modifier: Modifier = Modifier) {
  val clipboard: Clipboard = LocalClipboard.current
  val styleContext: StyleContext = currentTypographyStyle()
  // The scope is tied to this composable, so a pending clipboard write is cancelled if the header
  // leaves the composition.
  val scope = rememberCoroutineScope()

  Row(
    modifier = modifier
      .fillMaxWidth()
      .background(
        styleContext.headerBackground,
        RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
      )
      .padding(horizontal = 12.dp, vertical = 8.dp),
    horizontalArrangement = Arrangement.SpaceBetween,
    verticalAlignment = Alignment.CenterVertically
  ) {
    // 代码标签（语言）
    Text(
      text = label.uppercase(),
      modifier = Modifier.padding(horizontal = 6.dp, vertical = 2.dp),
      style = styleContext.headerTextStyle
    )

    // 复制按钮
    Text(
      text = "Copy",
      modifier = Modifier
        .clickable {
          // setClipEntry 是挂起函数，需在协程中调用
          scope.launch {
            // The clip label is empty and only the code text is carried.
            val clipboardData = ClipData.newPlainText("", code)
            val clip = clipboardData.toClipEntry()
            clipboard.setClipEntry(clip)
          }
        }
        .padding(horizontal = 6.dp, vertical = 2.dp),
      style = styleContext.copyTextStyle
    )
  }
}

/**
 * 渲染Markdown代码块，包含标题栏和复制按钮
 * 支持缩进和围栏代码块
 */
@Composable
fun MarkdownCodeBlock(node: Block, modifier: Modifier = Modifier) {
  // 检查节点是围栏代码块还是缩进代码块，否则返回
  if (node !is FencedCodeBlock && node !is IndentedCodeBlock) {
    // Any other Block type renders nothing at all, not even the header.
    return
  }

  // 提取实际代码内容
  val code = node.contentChars.toString()

  // 确定语言标签
  val label = if (node is FencedCodeBlock) {
    // Uses the info string after the opening fence, trimmed. A fence with no info, or only spaces,
    // gets the label "text", shown as TEXT.
    node.info.toString().trim().ifEmpty { "text" }
  } else {
    "text"
  }

  val typographyStyle = currentTypographyStyle()

  Column() {
    // 显示标题栏
    CodeHeader(label, code, Modifier.fillMaxWidth().wrapContentHeight())

    Box(
      modifier = modifier
        .fillMaxWidth()
        .background(
          typographyStyle.codeTextStyle.background,
          RoundedCornerShape(bottomEnd = 8.dp, bottomStart = 8.dp)
        ),
      contentAlignment = Alignment.TopStart
    ) {
      // Long lines scroll sideways instead of wrapping, because horizontalScroll gives the text
      // unbounded width.
      BasicText(
        text = code,
        modifier = Modifier.fillMaxWidth()
          .padding(top = 40.dp, start = 12.dp, end = 12.dp, bottom = 12.dp)
          .horizontalScroll(rememberScrollState()),
        style = typographyStyle.codeTextStyle
      )
    }
  }
}
