package com.solvodor.deepchat.bot.component.common

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.solvodor.deepchat.bot.R
import app.image.AsyncImage
import theme.AppColors

@Composable
private fun ImagePreviewContent(
    onDismissRequest: () -> Unit,
    url: String, contentScale: ContentScale, showVolumeButton: Boolean, imageUrl: String,
    callWordStr: String?, onUseClick: () -> Unit, buttonText: String
) {
    Column(
        modifier = Modifier.fillMaxWidth(0.8f),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(Color.White, RoundedCornerShape(8.dp))
                .clip(RoundedCornerShape(8.dp)),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            if (url.isNotEmpty()) {
                val uri = Uri.parse(url)
                VideoPlayer(
                    modifier = Modifier.padding(12.dp).fillMaxWidth().heightIn(max = 320.dp)
                        .background(AppColors.swatch24, shape = RoundedCornerShape(8.dp))
                        .clip(RoundedCornerShape(8.dp)),
                    uri = uri,
                    contentScale = contentScale,
                    showVolumeButton = showVolumeButton
                )
            } else {
                AsyncImage(
                    model = imageUrl, modifier = Modifier.padding(12.dp).fillMaxWidth().heightIn(max = 320.dp), contentScale = ContentScale.FillWidth
                )
            }

            if (callWordStr != null) {
                VerticalSpacer(12.dp).also {
                    Text(
                        text = callWordStr, color = Color.Black, fontSize = 16.sp, overflow = TextOverflow.Ellipsis, maxLines = 3
                    )
                }
            }
            VerticalSpacer(16.dp)
            FilledTonalButton(
                onClick = onUseClick,
                modifier = Modifier.fillMaxWidth(0.8f).height(40.dp),
                colors = ButtonDefaults.filledTonalButtonColors(
                    containerColor = AppColors.swatch25, contentColor = Color.Black
                ),
                contentPadding = PaddingValues(0.dp)
            ) { UseButtonLabel(buttonText) }

            VerticalSpacer(24.dp)
        }
        Image(
            painter = painterResource(R.drawable.ic_cancel), contentDescription = null, modifier = Modifier.size(24.dp).throttledClick(onClick = { onDismissRequest() })
        )
    }
}

// One grid cell per avatar; the selected cell is drawn with the border frame behind it.
private fun LazyGridScope.AvatarGridItems(
    userAvatarPhoto: List<ByteArray>, selectedIndex: MutableIntState, borderPainter: Painter
) = itemsIndexed(userAvatarPhoto) { index, photo ->
    Box(
        modifier = Modifier.aspectRatio(1f), contentAlignment = Alignment.Center
    ) {
        if (selectedIndex.intValue == index) Image(
            painter = borderPainter, contentDescription = null, modifier = Modifier.fillMaxSize()
        )
        AsyncImage(
            model = photo, contentScale = ContentScale.Fit, modifier = Modifier.padding(4.dp)
        )
    }
}

@Composable
private fun RowScope.UseButtonLabel(buttonText: String) {
    Text(
        text = buttonText, color = Color.Black, fontSize = 16.sp, fontWeight = FontWeight.SemiBold
    )
}

private fun confirmSelection(onConfirmClick: (Int) -> Unit, selectedIndex: MutableIntState) {
    onConfirmClick(getSelectedIndex(selectedIndex))
}
