/*
 * Builds the chat app's side drawer as Compose UI: a header image, a new-chat button and a
 * scrollable list of past conversations. ChatDrawerSheet owns the coroutine scope and hands it,
 * along with the DrawerState, down to DrawerContent. Click handlers there use them to close the
 * drawer before passing events out through the caller's callbacks. ConversationList and
 * conversationListContent render each Conversation as a tappable card that reports its sessionId.
 * Nothing here holds state of its own; the caller supplies the list and handles every navigation
 * callback.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DrawerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.ModalDrawerSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.config.AppMmKv
import com.daldero.module.user.ui.LoginWXActivity
import theme.AppColors
import app.bean.Conversation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Entry point for the drawer. Conversations are displayed in list order, and chat clicks are
 * reported by sessionId string.
 */
@Composable
fun ChatDrawerSheet(
    drawerState: DrawerState,
    conversations: List<Conversation>,
    modifier: Modifier = Modifier,
    onDeleteChatClick: (Long) -> Unit,
    onChatClick: (String) -> Unit,
    onNewChatClick: () -> Unit
) {
    // Click callbacks are not suspend functions, so DrawerState.close(), which suspends while it
    // animates, has to be launched in this composition-bound scope.
    val scope = rememberCoroutineScope()

    // Fixed at 280dp wide and full height, with square corners so the sheet sits flush against the
    // screen edge.
    ModalDrawerSheet(
        drawerState = drawerState,
        modifier = modifier
            .fillMaxHeight()
            .width(280.dp),
        drawerShape = RoundedCornerShape(0.dp),
        drawerContainerColor = AppColors.swatch23,
        drawerContentColor = Color.White
    ) {
        DrawerContent(
            conversations,
            onDeleteChatClick,
            scope,
            drawerState,
            onChatClick,
            onNewChatClick
        )
    }
}

/**
 * This is declared as a ColumnScope extension so the children below can use
 * align(CenterHorizontally) and weight(1f), which only exist inside the sheet's column.
 */
@Composable
private fun ColumnScope.DrawerContent(
    conversations: List<Conversation>,
    onDeleteChatClick: (Long) -> Unit,
    scope: CoroutineScope,
    drawerState: DrawerState,
    onChatClick: (String) -> Unit,
    onNewChatClick: () -> Unit
) {
    Image(
        painter = painterResource(id = R.drawable.img_drawer_chat_1),
        contentDescription = null,
        modifier = Modifier.padding(start = 24.dp, top = 40.dp),
    )
    VerticalSpacer(24.dp)
    // 0x0F alpha gives roughly 6% white, a faint separator on the dark container colour.
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = Color(0x0FFFFFFF),
        thickness = 1.dp
    )
    VerticalSpacer(18.dp)
    // Section heading: a 3x16dp rounded accent bar, a 6dp gap, then the label text.
    Row(
        modifier = Modifier.padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier
                .size(3.dp, 16.dp)
                .background(
                    color = AppColors.swatch25,
                    shape = CircleShape
                )
        )
        HorizontalSpacer(6.dp)
        Text(
            text = StringCipher.decode("", ""),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
    VerticalSpacer(24.dp)
    Image(
        painter = painterResource(id = R.drawable.img_new_chat),
        contentDescription = null,
        modifier = Modifier
            .width(200.dp)
            .height(40.dp)
            .align(Alignment.CenterHorizontally)
            .composed {
                // Click without ripple indication
                val interactionSource = remember { MutableInteractionSource() }
                clickable(
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // Handling stops here whenever isRapidClick() reports true.
                    if (isRapidClick()) return@clickable
                    // When launchCount is exactly 1, the click opens LoginWXActivity instead, and
                    // the drawer stays open.
                    if (AppMmKv.launchCount.value == 1) {
                        LoginWXActivity.start()
                        return@clickable
                    }
                    // The close animation runs asynchronously, so onNewChatClick fires right away
                    // without waiting for the drawer to finish closing.
                    scope.launch {
                        drawerState.close()
                    }
                    onNewChatClick()
                }
            }
    )
    VerticalSpacer(34.dp)
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        color = Color(0x0FFFFFFF),
        thickness = 1.dp
    )
    VerticalSpacer(18.dp)
    Row(
        modifier = Modifier.padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Spacer(
            modifier = Modifier
                .size(3.dp, 16.dp)
                .background(
                    color = AppColors.swatch25,
                    shape = CircleShape
                )
        )
        HorizontalSpacer(6.dp)
        Text(
            text = StringCipher.decode("", ""),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
    }
    VerticalSpacer(18.dp)
    // weight(1f) makes the list take only the height left below the headings, so it scrolls inside
    // the drawer instead of pushing past it; its width is 80% of the sheet.
    ConversationList(
        conversations = conversations,
        modifier = Modifier
            .padding(start = 16.dp)
            .fillMaxWidth(0.8f)
            .weight(1f),
        onDeleteChatClick = onDeleteChatClick,
        onChatClick = {
            scope.launch {
                drawerState.close()
            }
            onChatClick(it)
        }
    )
}

/**
 * Scrollable list of conversation cards spaced 12dp apart, with bottom padding that keeps the last
 * card clear of the system navigation bar.
 */
@Composable
fun ConversationList(
    conversations: List<Conversation>,
    modifier: Modifier = Modifier,
    onDeleteChatClick: (Long) -> Unit,
    onChatClick: (String) -> Unit
) {
    // 获取底部导航栏高度
    val navigationBarsPadding = WindowInsets.navigationBars.asPaddingValues()
    // A zero inset falls back to 16dp. Example: with no navigation bar this gives 16dp; with a
    // 24dp bar it gives 24dp.
    val bottomPadding = navigationBarsPadding.calculateBottomPadding().takeIf { it > 0.dp } ?: 16.dp
    // The extra 86dp is added on top of that inset, so the two examples give 102dp and 110dp of
    // space below the last item.
    val contentPadding = PaddingValues(bottom = 86.dp + bottomPadding)
    LazyColumn(
        modifier = modifier,
        contentPadding = contentPadding,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        conversationListContent(
            conversations = conversations,
            onChatClick = onChatClick
        )
    }
}

/**
 * Emits one item per conversation, and tapping an item calls onChatClick with that conversation's
 * sessionId.
 */
private fun LazyListScope.conversationListContent(
    conversations: List<Conversation>,
    onChatClick: (String) -> Unit,
) {
    // sessionId serves as the stable item key, so each one must be unique within the list;
    // Compose's lazy list rejects duplicate keys.
    items(
        items = conversations,
        key = { it.sessionId },
        contentType = { it.title }
    ) { conversation ->
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppColors.swatch24,
                    shape = RoundedCornerShape(4.dp)
                )
                .clip(RoundedCornerShape(4.dp))
                .combinedClickable(
                    onClick = { onChatClick(conversation.sessionId) }
                )
                .padding(horizontal = 8.dp, vertical = 2.dp),
            contentAlignment = Alignment.TopStart
        ) {
            // Long titles are cut to two lines and end with an ellipsis.
            Text(
                text = conversation.title,
                color = Color.White,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}
