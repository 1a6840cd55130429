/*
 * Wraps a dialog's message TextView so that link handling, line spacing and text are set in one
 * place. linkify and applyLineSpacing change the view right away, return this for chaining, and
 * record flags. setText reads those flags later. Call linkify before setText, or the text is not
 * parsed as HTML.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dialog.message

import android.text.Html
import android.text.method.LinkMovementMethod
import android.widget.TextView

import androidx.annotation.StringRes

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.R
import com.afollestad.materialdialogs.internal.message.LinkTransformationMethod
import com.afollestad.materialdialogs.utils.MDUtil

/**
 * 消息文本视图的助手类，处理链接化和行间距。
 */
internal class MessageTextHelper(
  private val dialog: MaterialDialog,
  private val messageTextView: TextView
) {
  
  /**
   * Lets setText tell whether the caller already chose a spacing, so the themed default does not
   * overwrite it.
   */
  private var lineSpacingSet = false
  private var linkified = false

  /**
   * 设置链接化模式。
   * 
   * @param urlListener 可选的URL点击监听器，用于自定义URL打开行为
   */
  fun linkify(
    urlListener: ((String) -> Unit)? = null
  ): MessageTextHelper {
    linkified = true
    if (urlListener != null) {
      // The transformation is replaced only when a listener is given. The movement method below is
      // set either way, so links stay clickable.
      messageTextView.transformationMethod = LinkTransformationMethod(urlListener)
    }
    messageTextView.movementMethod = LinkMovementMethod.getInstance()
    return this
  }
  
  /**
   * 应用自定义行间距倍数。
   */
  fun applyLineSpacing(multiplier: Float): MessageTextHelper {
    lineSpacingSet = true
    messageTextView.setLineSpacing(0f, multiplier)
    return this
  }
  
  /**
   * 如果启用了链接化，则将文本按HTML解析。
   */
  fun formatHtml(
    text: CharSequence?,
    linkify: Boolean
  ): CharSequence? {
    // Returning null lets setText fall back to the string resource.
    if (text == null) return null
    return if (linkify) {
      Html.fromHtml(text.toString())
    } else {
      text
    }
  }


  /**
   * 在消息文本视图上设置内容和格式。
   */
  fun setText(@StringRes textRes: Int?, textContent: CharSequence?) {
    if (!lineSpacingSet) {
      // The default comes from the md_line_spacing_body theme attribute, or 1.1f if the theme does
      // not set it.
      applyLineSpacing(MDUtil.resolveFloat(dialog.windowContext, R.attr.md_line_spacing_body, 1.1f))
    }

    // HTML格式，如果已经被链接化
    val text = formatHtml(textContent, linkified) ?: MDUtil.resolveString(dialog, textRes, html = linkified)
    // Direct content wins. The resource is resolved only when the content is null, and it is also
    // read as HTML when linkified.
    messageTextView.text = text
  }
  
  /**
   * 获取底层消息视图。
   */
  fun getMessageView(): TextView = messageTextView
}
