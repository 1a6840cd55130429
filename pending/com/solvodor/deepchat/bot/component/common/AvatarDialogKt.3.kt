package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import com.solvodor.deepchat.bot.StringCipher
import theme.Colors

// Upload tips dialog: a card with title, sample image, tip rows, confirm button and check box,
// followed by a close icon.
@Composable
fun UploadTipsDialog(
    modifier: Modifier,
    onDismissRequest: () -> Unit,
    onConfirmClick: () -> Unit,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    Column(
       modifier = modifier
           .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .background(color = Colors.getSwatch12(),shape = RoundedCornerShape(12.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            VerticalSpacer(24.dp)
            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            VerticalSpacer(12.dp)

            Image(
                painter = painterResource(id = R.drawable.img_photo_upload_tips_bg),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                contentScale = ContentScale.FillWidth
            )
            VerticalSpacer(20.dp)

            Text(
                text = StringCipher.decrypt("", ""),
                color = Color.Black,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold
            )
            Row(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch23(),
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch28(),
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )

                }
            }

            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch23(),
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch28(),
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )

                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch23(),
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch28(),
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch23(),
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch28(),
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                }
            }
            Row(
                modifier = Modifier
                    .padding(top = 4.dp)
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_circle_selected2),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp)
                )
                Column {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch23(),
                        fontSize = 14.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                    Text(
                        text = StringCipher.decrypt("", ""),
                        color = Colors.getSwatch28(),
                        fontSize = 11.sp,
                        style = TextStyle(lineBreak = LineBreak.Paragraph)
                    )
                }
            }
            VerticalSpacer(24.dp)
            Button(
                onClick = onConfirmClick,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Colors.getButtonColor(),
                    contentColor = Colors.getSwatch23()
                ),
                contentPadding = PaddingValues(vertical = 8.dp),

                content = {
                    Text(
                        text = StringCipher.decrypt("", ""),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            )
            VerticalSpacer(6.dp)
            CheckBoxItem(checked = checked, onCheckedChange = onCheckedChange, idText = StringCipher.decrypt("", ""), size = 16.dp, style = TextStyle(
                color = Colors.getSwatch8(),
                fontSize = 12.sp
            ), checkedIcon = R.drawable.ic_circle_selected2, uncheckedIcon = R.drawable.ic_circle_unselected2)
            VerticalSpacer(6.dp)
        }
        Image(
            painter = painterResource(id = R.drawable.ic_cancel),
            null,
            modifier = Modifier
             .size(24.dp)
             // Clickable without a ripple indication
             .composed {
                 clickable(
                     enabled = true,
                     interactionSource = remember { MutableInteractionSource() },
                     indication = null,
                     onClick = onDismissRequest
                 )
             }
        )

    }
}
