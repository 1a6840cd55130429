/*
 * Builds a Compose panel of suggested prompts for the chat screen, plus shared bubble shapes and a
 * markdown style. RandomMessagesPanel holds the list from StringList.texts and passes it, with the
 * click callback, down to RandomMessageContent. That composable shows an avatar row and then one
 * ClickableLabel per entry, and clicks pass back up unchanged through onMessageClick.
 */
package com.solvodor.deepchat.bot.ui.fragment

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import com.solvodor.deepchat.bot.data.model.StringList
import app.markdown.MarkdownStyle
import theme.AppTypography

/**
 * Every corner is rounded by 10 dp except top-start, which stays square.
 */
val ASSISTANT_BUBBLE_SHAPE = RoundedCornerShape(
    topStart = 0.dp,
    topEnd = 10.dp,
    bottomStart = 10.dp,
    bottomEnd = 10.dp
)
/**
 * Mirror of the assistant shape: only the top-end corner is square.
 */
val BOT_BUBBLE_SHAPE = RoundedCornerShape(
    topStart = 10.dp,
    topEnd = 0.dp,
    bottomStart = 10.dp,
    bottomEnd = 10.dp
)

/**
 * A MarkdownStyle built once at file level from the app typography, so every user of it shares the
 * same instance.
 */
val APP_API_CLIENT = MarkdownStyle.Builder()
    .typography(AppTypography.typography)
    .build()

@Composable
fun RandomMessagesPanel(
    modifier: Modifier = Modifier,
    onMessageClick: (String) -> Unit
) {
    // rememberSaveable keeps the same list across recompositions instead of reading it again each
    // time.
    val randomMessages = rememberSaveable {
        createRandomMessages()
    }
    // The height is fixed at 220 dp whatever the content needs, on a dark surface with 10 dp
    // rounded corners.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .height(220.dp),
        color = Color(0xFF232326),
        shape = RoundedCornerShape(10.dp),
    ) {
        RandomMessageContent(randomMessages, onMessageClick)
    }
}

/**
 * Returns StringList.texts as is, so the order and count of prompts follow that list.
 */
private fun createRandomMessages(): List<String> {
    return StringList.texts
}

@Composable
private fun RandomMessageContent(
    randomMessages: List<String>,
    onMessageClick: (String) -> Unit
) {
    // The heading text shown beside the avatar comes from StringCipher.decode.
    val welcomeMsg =
        StringCipher.decode("", "")
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_deepseek_avatar),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
            )
            Text(
                text = welcomeMsg,
                fontSize = 14.sp,
                color = Color.White
            )
        }
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Each label takes 80% of the column width; an empty list leaves only the avatar row.
            randomMessages.forEach { message ->
                ClickableLabel(
                    message = message,
                    modifier = Modifier.fillMaxWidth(0.8f),
                    onMessageClick = onMessageClick
                )
            }
        }
    }
}
