/*
 * Lays out the chat Scaffold: a top bar, ChatInputBar as the bottom bar, ChatMessageList as the
 * content, and the drawer sheet of conversations. rememberTypewriterText reveals a message's text
 * one character cluster at a time, resuming from what is already shown when the text grows. The
 * small getters read State values during composition, so the calling composable recomposes when
 * those values change.
 */
package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.vm.ChatViewModel

import app.bean.Conversation
import app.bean.Message
import node.CachedNode
import app.markdown.MarkdownStyle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

val primaryCornerShape = RoundedCornerShape(16.dp)

val secondaryCornerShape = RoundedCornerShape(12.dp)

lateinit var apiClient: MarkdownStyle

// ═══════════════════════════════════════════
// 字符逐渐展示 —— 打字机效果
// ═══════════════════════════════════════════
@Composable
fun rememberTypewriterText(
    messageId: Long,
    text: String,
    charDelayMs: Long = 30
): String {
    // A character BreakIterator steps over whole grapheme clusters, so surrogate pairs and
    // combining marks are never split; one instance is kept for this call site.
    val breakIterator = remember {
        java.text.BreakIterator.getCharacterInstance()
    }
    // Keyed on messageId, so a different message starts from empty while the same message keeps
    // its progress across text updates.
    val displayedText = remember(messageId) { mutableStateOf("") }

    // A new text cancels the running effect and starts one that continues from the current length.
    // Example: with "He" shown and new text "Hello", boundaries 1 and 2 are skipped. Then "Hel",
    // "Hell" and "Hello" appear with 30ms waits between them and no wait after the last.
    LaunchedEffect(text) {
        if (text.isEmpty()) {
            setDisplayedText(displayedText, "")
            return@LaunchedEffect
        }
        val currentDisplayed = getDisplayedText(displayedText)
        // If the text did not grow, the shown text is left as it is, even when it is now longer
        // than the text.
        if (currentDisplayed.length >= text.length) return@LaunchedEffect

        breakIterator.text = java.text.StringCharacterIterator(text)
        var end = breakIterator.next()
        // 跳过已经显示过的部分
        while (end != java.text.BreakIterator.DONE && end <= currentDisplayed.length) {
            end = breakIterator.next()
        }
        // Checking isActive ends the loop promptly after cancellation, and delay also throws when
        // the effect is cancelled.
        while (end != java.text.BreakIterator.DONE && isActive) {
            setDisplayedText(displayedText, text.subSequence(0, end).toString())
            end = breakIterator.next()
            if (end != java.text.BreakIterator.DONE) {
                delay(charDelayMs)
            }
        }
    }

    // Because displayedText is state, reading it here recomposes the caller on every revealed
    // step.
    return getDisplayedText(displayedText)
}


// ═══════════════════════════════════════════
// Drawer 抽屉
// ═══════════════════════════════════════════
@Composable
internal fun ChatDrawerSheet(
    drawerState: DrawerState,
    chatViewModel: ChatViewModel,
    conversations: State<List<Conversation>>
) {
    val list = getConversations(conversations)
    // The remembered callbacks keep the same instances until the view model changes.
    com.solvodor.deepchat.bot.component.common.ChatDrawerSheet(
        drawerState = drawerState,
        conversations = list,
        onDeleteChatClick = { it.noopLongAction() },
        onChatClick = remember(chatViewModel) { SessionSelectRef(chatViewModel) },
        onNewChatClick = remember(chatViewModel) { NewConversationRef(chatViewModel) }
    )
}


// ═══════════════════════════════════════════
// 主 Scaffold
// ═══════════════════════════════════════════
@Composable
internal fun ChatScaffold(
    scope: CoroutineScope,
    drawerState: DrawerState,
    config: ConfigBean?,
    context: Context,
    chatViewModel: ChatViewModel,
    navigationPadding: Dp,
    inputTextValue: State<TextFieldValue>,
    animatedBottom: State<Dp>,
    isStreamingActive: State<Boolean>,
    listState: LazyListState,
    messages: State<List<Message>>,
    latestAiMessageId: Long?,
    nodeCache: State<Map<String, CachedNode>>
) {
    // The content lambda receives the padding of both bars, and ChatMessageList applies it so
    // messages are not hidden behind them.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            ChatTopBar(
                scope = scope,
                drawerState = drawerState,
                config = config,
                context = context
            )
        },
        bottomBar = {
            ChatInputBar(
                chatViewModel = chatViewModel,
                navigationPadding = navigationPadding,
                config = config,
                scope = scope,
                drawerState = drawerState,
                inputTextValue = inputTextValue,
                animatedBottom = animatedBottom,
                isStreamingActive = isStreamingActive
            )
        },
        containerColor = Color(0xFF19191B)
    ) { paddingValues ->
        ChatMessageList(
            listState = listState,
            messages = messages,
            latestAiMessageId = latestAiMessageId,
            chatViewModel = chatViewModel,
            nodeCache = nodeCache,
            isStreamingActive = isStreamingActive,
            innerPadding = paddingValues
        )
    }
}

// ═══════════════════════════════════════════
// 顶部栏
// ═══════════════════════════════════════════
@Composable
private fun ChatTopBar(
    scope: CoroutineScope,
    drawerState: DrawerState,
    config: ConfigBean?,
    context: Context
) {
    // The background precedes the status-bar padding, so it also fills behind the status bar, and
    // height applies after that padding: a 24dp status bar gives 72dp in total. The color matches
    // the Scaffold container.
    val modifier = Modifier
        .fillMaxWidth()
        .background(Color(0xFF19191B))
        .windowInsetsPadding(WindowInsets.statusBars)
        .height(48.dp)
    // The menu button opens the drawer through openDrawerFromScope in the scope passed down from
    // ChatPage.
    com.solvodor.deepchat.bot.component.toolbar.ChatTopBar(
        modifier = modifier,
        actions = { ChatTopBarContent(config = config, context = context, rowScope = this) },
        onMenuClick = { openDrawerFromScope(scope, drawerState) }
    )
}

// ═══════════════════════════════════════════
// 顶部栏：VIP标签（仅会员显示）
@Composable
private fun ChatTopBarContent(config: ConfigBean?, context: Context, rowScope: RowScope) {
    // A null config shows nothing, and tapping the tag opens the purchase page via
    // openVipPurchase.
    if (config != null && config.vipStatus == 1) {
        IconButton(
            onClick = { openVipPurchase(context) },
            content = ChatComposables.vipTagLambda
        )
    }
}

/**
 * These wrappers only read or write a state value; calling them during composition subscribes the
 * caller just as a direct read would.
 */
internal fun getAnimatedBottom(animatedBottom: State<Dp>): Dp {
    return animatedBottom.value
}

internal fun getInputTextValue(inputTextValue: State<TextFieldValue>): TextFieldValue {
    return inputTextValue.value
}

private fun getConversations(conversations: State<List<Conversation>>): List<Conversation> {
    return conversations.value
}

private fun getDisplayedText(displayedText: MutableState<String>): String {
    return displayedText.value
}

private fun setDisplayedText(displayedText: MutableState<String>, text: String) {
    displayedText.value = text
}

private fun Long.noopLongAction() {}
