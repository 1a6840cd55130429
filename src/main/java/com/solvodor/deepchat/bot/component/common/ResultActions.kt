/*
 * A bottom-sheet style panel that shows a text string with a copy-to-clipboard action and two
 * buttons. The first button passes isFromWork, with the delete and mark-style callbacks, to
 * handleActionClick, and passes the same flag to OutlinedButtonLabel for its label. The second
 * button always calls onSaveClick. The text area has a fixed 60dp height and scrolls for longer
 * strings, and a note appears below the buttons only when isFromWork is true.
 */
package com.solvodor.deepchat.bot.component.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.AppColors

// 结果操作面板：标题行带复制按钮，内容区域，以及删除/标记样式和保存按钮
@Composable
fun ResultActions(
    callWordStr: String,
    modifier: Modifier = Modifier,
    isFromWork: Boolean,
    onDeleteClick: () -> Unit,
    onMarkStyleClick: () -> Unit,
    onSaveClick: () -> Unit
) {
    // Captured here so the click handler can look up the clipboard service.
    val context = LocalContext.current
    // Rounded only at the top (20dp), with a top border from topBorder. Padding comes last, so it
    // lies inside both the background and the border.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = AppColors.getSwatch30(),
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
            .topBorder(
                strokeWidth = 1.dp,
                color = AppColors.getSwatch31(),
                shape = RoundedCornerShape(
                    topStart = 20.dp,
                    topEnd = 20.dp
                )
            )
            .wrapContentHeight()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // 标题行
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // weight 1f lets the title take the space the copy action leaves, which pushes the
            // copy action to the right edge.
            Text(
                text = StringCipher.decrypt("", ""),
                modifier = Modifier.weight(1f),
                color = AppColors.getSwatch25(),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
            // 复制按钮区域
            Row(
                modifier = Modifier.composed {
                    // No ripple: indication is null, and composed keeps the remembered interaction
                    // source.
                    clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null
                    ) {
                        // 复制内容到剪贴板
                        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                        // With the as? cast and ?., the tap does nothing when the service is not a
                        // ClipboardManager. The clip has no label and holds the whole callWordStr,
                        // not just the part visible in the box.
                        clipboard?.setPrimaryClip(ClipData.newPlainText(null, callWordStr))
                    }
                },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // A decorative copy icon with no content description; the surrounding row handles
                // the tap.
                Image(
                    painter = painterResource(id = R.drawable.ic_copy),
                    contentDescription = null
                )
                // A 4dp gap between the icon and the copy label.
                HorizontalSpacer(width = 4.dp)
                Text(
                    text = StringCipher.decrypt("", ""),
                    color = Color.White,
                    fontSize = 12.sp
                )
            }
        }
        // An 8dp gap between the title row and the text box.
        VerticalSpacer(height = 8.dp)
        // 内容显示区域（固定高度，可滚动）
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(AppColors.getSwatch26(), RoundedCornerShape(4.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .verticalScroll(rememberScrollState()),
            contentAlignment = Alignment.TopStart
        ) {
            // Scrolls within the 60dp box through verticalScroll, whose position
            // rememberScrollState keeps across recompositions.
            Text(
                text = callWordStr,
                color = Color.White,
                fontSize = 14.sp
            )
        }
        // A 16dp gap between the text box and the button row.
        VerticalSpacer(height = 16.dp)

        // 按钮组
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceEvenly
        ) {
            // Both buttons have weight 1f around a 16dp spacer, so each gets half of the remaining
            // row width.
            OutlinedButton(
                onClick = { handleActionClick(isFromWork, onDeleteClick, onMarkStyleClick) },
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = AppColors.getSwatch30(),
                    contentColor = AppColors.getSwatch25()
                ),
                border = BorderStroke(1.dp, AppColors.getSwatch25()),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp)
            ) {
                // The label follows the same isFromWork flag that handleActionClick receives.
                OutlinedButtonLabel(isFromWork = isFromWork)
            }
            // The 16dp gap that the two weighted buttons share the rest of the width around.
            HorizontalSpacer(width = 16.dp)
            // Always calls onSaveClick, whatever isFromWork is; its content comes from
            // buildLabel().
            FilledTonalButton(
                onClick = onSaveClick,
                modifier = Modifier.weight(1f),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = AppColors.getSwatch25(),
                    contentColor = Color.Black
                ),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 8.dp),
                content = { buildLabel() }
            )
        }

        // The note, with its 12dp gap above it, is added only when isFromWork is true.
        if(isFromWork){
            VerticalSpacer(height = 12.dp)
            // Small 11sp text in swatch32 below the buttons.
            Text(
                text = StringCipher.decrypt("", ""),
                color = AppColors.getSwatch32(),
                fontSize = 11.sp
            )
        }
    }
}
