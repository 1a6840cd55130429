/*
 * Builds the chat page's bottom input bar and message list, plus helpers that open the purchase
 * page and open or close the drawer. ChatInputBar reads the State holders it is given to set
 * padding, VIP status and whether sending is enabled, and passes view-model callbacks to ChatBar.
 * ChatMessageList lays messages out in a reversed LazyColumn filled by buildMessageItems.
 * buildMessageItems renders each message through LazyChatItem and adds a suggestion panel while
 * the conversation has at most one message.
 */
package com.solvodor.deepchat.bot.ui.fragment

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.bean.Message
import cache.CachedNode
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.component.common.topBorder
import com.solvodor.deepchat.bot.component.toolbar.ChatBar
import com.solvodor.deepchat.bot.component.toolbar.ChatTopBar
import com.solvodor.deepchat.bot.data.bean.ConfigBean
import com.solvodor.deepchat.bot.ui.activity.purchase.VipPurchaseActivity
import com.solvodor.deepchat.bot.vm.ChatViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun openVipPurchase(context: Context) {
    context.startActivity(Intent(context, VipPurchaseActivity::class.java))
}

/**
 * drawerState.open() suspends while the drawer animates, so it is launched in the caller's scope
 * instead of being awaited from a click handler.
 */
fun openDrawerFromScope(scope: CoroutineScope, drawerState: DrawerState) {
    scope.launch { drawerState.open() }
}

@Composable
fun ChatInputBar(
    chatViewModel: ChatViewModel,
    navigationPadding: Dp,
    config: ConfigBean?,
    scope: CoroutineScope,
    drawerState: DrawerState,
    inputTextValue: State<TextFieldValue>,
    animatedBottom: State<Dp>,
    isStreamingActive: State<Boolean>
) {
    // Only the top corners are rounded. The background and the top border share this shape, so
    // both follow the same curve.
    val inputShape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp, bottomStart = 0.dp, bottomEnd = 0.dp)

    // Bottom padding is the animated value plus the navigation padding; for example, 86dp with the
    // keyboard hidden plus a 24dp navigation inset gives 110dp. A null config counts as not VIP
    // with a message count of 0. Sending is enabled only for non-blank text while nothing streams,
    // so "  ", or any text mid-stream, disables it. The remembered callbacks keep the same
    // instances until their keys change.
    ChatBar(
        value = getInputTextValue(inputTextValue),
        modifier = Modifier
            .fillMaxWidth()
            .background(color = Color(4280098077L), shape = inputShape)
            .topBorder(
                strokeWidth = 1.dp,
                color = Color(4282203453L),
                shape = inputShape
            )
            .padding(
                start = 16.dp,
                top = 16.dp,
                end = 16.dp,
                bottom = getAnimatedBottom(animatedBottom) + navigationPadding
            ),
        onValueChange = remember(chatViewModel) { InputStateRef(chatViewModel) },
        isVip = config?.vipStatus == 1,
        messageCount = config?.messageCount ?: 0,
        sendEnabled = getInputTextValue(inputTextValue).text.isNotBlank() && !isStreaming(isStreamingActive),
        onCancel = remember(scope, drawerState) {
            { closeDrawerFromScope(scope, drawerState) }
        },
        onSend = remember(chatViewModel) { SendMessageRef(chatViewModel) }
    )
}

/**
 * Closing also animates and suspends, so it runs in the given scope; ChatInputBar uses it for
 * onCancel and ChatPage uses it for the back press.
 */
fun closeDrawerFromScope(scope: CoroutineScope, drawerState: DrawerState) {
    scope.launch { drawerState.close() }
}

@Composable
fun ChatMessageList(
    listState: LazyListState,
    messages: State<List<Message>>,
    latestAiMessageId: Long?,
    chatViewModel: ChatViewModel,
    nodeCache: State<Map<String, CachedNode>>,
    isStreamingActive: State<Boolean>,
    innerPadding: PaddingValues
) {
    // reverseLayout puts index 0 at the bottom with later indices above it. The content lambda is
    // remembered on the State holders rather than their values, and buildMessageItems reads the
    // values when the list builds its items.
    LazyColumn(
        modifier = Modifier.padding(innerPadding),
        state = listState,
        contentPadding = PaddingValues(12.dp),
        reverseLayout = true,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        content = remember(messages, latestAiMessageId, chatViewModel, nodeCache, isStreamingActive) {
            {
                buildMessageItems(
                    messages = messages,
                    latestAiMessageId = latestAiMessageId,
                    chatViewModel = chatViewModel,
                    nodeCache = nodeCache,
                    isStreamingActive = isStreamingActive
                )
            }
        }
    )
}

fun LazyListScope.buildMessageItems(
    messages: State<List<Message>>,
    latestAiMessageId: Long?,
    chatViewModel: ChatViewModel,
    nodeCache: State<Map<String, CachedNode>>,
    isStreamingActive: State<Boolean>
) {
    // The list is read once, so count, keys and content types all come from the same list.
    val currentMessages = messages.value
    val chatItem = LazyChatItem(currentMessages, latestAiMessageId, chatViewModel, nodeCache, isStreamingActive)
    // Keys are message ids, which must be unique within the list or Compose throws. They also let
    // an item keep its state when messages are inserted around it.
    items(
        count = currentMessages.size,
        key = { index -> currentMessages[index].id },
        contentType = ListContentTypeMapper({ message: Message ->
            when {
                // The checks run in order, so a type 1 message gets the first content type even
                // when it is complete. Other messages are split by isComplete, giving three
                // content types whose compositions can be reused within each type.
                message.type == 1 -> StringCipher.decrypt("", "")

                message.isComplete -> StringCipher.decrypt("", "")

                else -> StringCipher.decrypt("", "")
            }
        }, currentMessages)
    ) { index ->
        with(chatItem) { renderItem(index) }
    }
    // With zero or one message, the suggestion panel is added after the messages; the reversed
    // layout draws it above them, and with no messages it is the only item.
    if (messages.value.size <= 1) {
        item(contentType = StringCipher.decrypt("", "")) {
            ChatFooterItem(chatViewModel = chatViewModel)
        }
    }
}

@Composable
fun LazyItemScope.ChatFooterItem(chatViewModel: ChatViewModel) {
    RandomMessagesPanel(
        modifier = Modifier.padding(start = 4.dp),
        onMessageClick = remember(chatViewModel) { SendMessageAltRef(chatViewModel) }
    )
}

/**
 * Reading .value here during composition subscribes the calling composable to changes of the flag.
 */
fun isStreaming(isStreamingActive: State<Boolean>): Boolean {
    return isStreamingActive.value
}

fun getNodeCache(nodeCache: State<Map<String, CachedNode>>): Map<String, CachedNode> {
    return nodeCache.value
}

/**
 * Previews the top bar alone, with no actions and a menu click that does nothing.
 */
@Preview
@Composable
fun ChatBarPreview() {
    ChatTopBar(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(color = Color(0xFF19191B)),
        actions = { },
        onMenuClick = remember { { doNothing() } } // 使用 remember 缓存 lambda
    )
}
fun doNothing() {
}
