/*
 * Assembles the chat page. ChatPage collects input text, conversations, messages, the streaming
 * flag and the parsed-node cache from ChatViewModel as lifecycle-aware State holders. It derives
 * bottom padding from the navigation-bar and keyboard insets and passes everything to ChatScaffold
 * inside a modal drawer of conversations. Side effects load conversations once, forward each
 * drawer open-state change to OpenStateCollector, and scroll back to index 0 on message, streaming
 * or keyboard changes.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.imeAnimationTarget
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.DrawerValue
import androidx.compose.material3.ModalNavigationDrawer
import androidx.compose.material3.rememberDrawerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.solvodor.deepchat.bot.vm.ChatViewModel
import kotlinx.coroutines.flow.distinctUntilChanged

// The chat page: wires the chat view model, the drawer and the message list together.
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ChatPage() {
    val localContext = LocalContext.current
    val navPadding = WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding()
    // Without a navigation bar inset the page falls back to 16.dp
    val fallbackPadding = if (navPadding > 0.dp) navPadding else 16.dp
    val imeVisible = WindowInsets.isImeVisible
    val imePadding = WindowInsets.imeAnimationTarget.asPaddingValues().calculateBottomPadding()
    // The animation target never drops below 86dp. With the keyboard hidden it animates to 86dp,
    // and toward a 300dp keyboard target it animates to 300dp. Because imeAnimationTarget reports
    // the final inset, the bar starts moving at once.
    val animatedPadding = animateDpAsState(maxOf(86.dp, imePadding), label = StringCipher.decrypt("", ""))
    val chatViewModel: ChatViewModel = viewModel()
    val inputState = chatViewModel.inputStateFlow.collectAsStateWithLifecycle()
    val conversationsState = chatViewModel.conversationsFlow.collectAsStateWithLifecycle()
    val messagesState = chatViewModel.messageListFlow.collectAsStateWithLifecycle()
    val streamingState = chatViewModel.isStreamingFlow.collectAsStateWithLifecycle()
    val parsedNodesState = chatViewModel.parsedNodeCacheFlow.collectAsStateWithLifecycle()
    val coroutineScope = rememberCoroutineScope()
    val drawerState = rememberDrawerState(DrawerValue.Closed)
    val listState = rememberLazyListState()
    val currentMessages = messagesState.value
    // Id of the first message whose type is 2
    val firstResponseId = remember(currentMessages) {
        val messagesAgain = messagesState.value
        messagesAgain.firstOrNull { it.type == 2 }?.id
    }
    val config = AppMmKv.config.collectAsStateWithLifecycle().value
    LaunchedEffect(Unit) { chatViewModel.loadConversations() }
    // distinctUntilChanged lets through only real transitions, so the collector sees each open or
    // close once.
    LaunchedEffect(drawerState) {
        snapshotFlow { drawerState.isOpen }
            .distinctUntilChanged()
            .collect(OpenStateCollector(chatViewModel))
    }
    val messageCount = messagesState.value.size
    val streamingState1 = streamingState.value
    // Keeps the newest message in view while typing or while a reply streams in
    LaunchedEffect(messageCount, streamingState1, imeVisible) {
        // Keys are count, streaming flag and keyboard visibility, so a reply that grows without
        // adding a message does not re-trigger the scroll; index 0 is the bottom item of the
        // reversed list.
        if (messagesState.value.isNotEmpty() && (imeVisible || streamingState.value)) {
            listState.scrollToItem(0)
        }
    }
    // The handler is in composition only while the drawer is open, so Back closes the drawer then
    // and keeps its default behavior otherwise.
    if (drawerState.isOpen) {
        BackHandler { closeDrawerFromScope(coroutineScope, drawerState) }
    }
    ModalNavigationDrawer(
        drawerContent = { ChatDrawerSheet(drawerState, chatViewModel, conversationsState) },
        drawerState = drawerState,
        gesturesEnabled = true
    ) {
        ChatScaffold(coroutineScope, drawerState, config, localContext, chatViewModel, fallbackPadding, inputState, animatedPadding, streamingState, listState, messagesState, firstResponseId, parsedNodesState)
    }
}
