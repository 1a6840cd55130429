/*
 * A blocking loading indicator driven by a LoadingState's show flag and content text. It keeps no
 * state of its own, so the caller hides it by passing a state whose show is false.
 */
package com.solvodor.deepchat.bot.component.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.solvodor.deepchat.bot.data.model.LoadingState
import theme.AppColors

/** A modal spinner with the state's text while [loadingState] shows; it can't be dismissed by the user. */
@Composable
fun LoadingDialog(loadingState: LoadingState) {
    if (!loadingState.show) return
    // The empty onDismissRequest and the disabled back-press and outside-tap dismissal mean the
    // user cannot close it; only a state with show false removes it.
    Dialog(onDismissRequest = {}, properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)) {
        Column(
            modifier = Modifier.background(AppColors.Swatch23, RoundedCornerShape(12.dp)).padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // A 32dp spinner in swatch25 on a swatch23 card with 12dp rounded corners and 24dp
            // padding.
            CircularProgressIndicator(modifier = Modifier.size(32.dp), color = AppColors.Swatch25)
            // An empty content string leaves only the spinner on the card.
            if (loadingState.content.isNotEmpty()) Text(loadingState.content, color = Color.White, fontSize = 14.sp)
        }
    }
}
